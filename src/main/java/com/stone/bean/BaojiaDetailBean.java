/*
 * Carries one quote with its status, the typed productOffer record, and four lists kept as raw
 * strings: material grades, thicknesses, processing options and the quote's price lines.
 * ProductOfferItemList gives the shape of one price line, and the other nested classes give the
 * shape of one option. No field uses the nested list types and nothing here parses the strings, so
 * mapping a line's codes to option names is left to the caller. Accessors store and return fields
 * directly.
 */
package com.stone.bean;

/**
 * Reply of queryWebAppProductOfferDetail: one quote, its price lines and the option names they
 * refer to.
 */
public class BaojiaDetailBean {
    private boolean state;
    private String msg;
    /**
     * Null until set, unlike the primitive fields, which start at 0 or false.
     */
    private ProductOffer productOffer;
    private String materialGradeList;
    private String thicknessList;
    private String processedList;
    /**
     * Raw text of the price lines; ProductOfferItemList is the shape of one entry.
     */
    private String productOfferItemList;

    /**
     * Named getState rather than isState as in BaojiaBeans, so code written against one bean's
     * accessor name does not fit the other.
     */
    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ProductOffer getProductOffer() {
        return productOffer;
    }

    public void setProductOffer(ProductOffer productOffer) {
        this.productOffer = productOffer;
    }

    public String getMaterialGradeList() {
        return materialGradeList;
    }

    public void setMaterialGradeList(String materialGradeList) {
        this.materialGradeList = materialGradeList;
    }

    public String getThicknessList() {
        return thicknessList;
    }

    public void setThicknessList(String thicknessList) {
        this.thicknessList = thicknessList;
    }

    public String getProcessedList() {
        return processedList;
    }

    public void setProcessedList(String processedList) {
        this.processedList = processedList;
    }

    public String getProductOfferItemList() {
        return productOfferItemList;
    }

    public void setProductOfferItemList(String productOfferItemList) {
        this.productOfferItemList = productOfferItemList;
    }

    public static class MaterialGradeList {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Uses subName where the other option classes shown use name, so code that reads name from
     * processing options must switch field here.
     */
    public static class ProcessedList {
        private int id;
        private String subName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSubName() {
            return subName;
        }

        public void setSubName(String subName) {
            this.subName = subName;
        }
    }

    /**
     * The quote header. caddr and colour are free text with no parsing here, and id and stoneId
     * default to 0 when never set.
     */
    public static class ProductOffer {
        private int id;
        private int stoneId;
        private String productName;
        private String tpNm;
        private String colour;
        private String caddr;
        private String smallPic;
        /**
         * Header price range as whole numbers. Nothing here derives it from the line prices, so it
         * can disagree with the min and max in the ProductOfferItemList entries.
         */
        private int minPrice;
        private int maxPrice;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getStoneId() {
            return stoneId;
        }

        public void setStoneId(int stoneId) {
            this.stoneId = stoneId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getTpNm() {
            return tpNm;
        }

        public void setTpNm(String tpNm) {
            this.tpNm = tpNm;
        }

        public String getColour() {
            return colour;
        }

        public void setColour(String colour) {
            this.colour = colour;
        }

        public String getCaddr() {
            return caddr;
        }

        public void setCaddr(String caddr) {
            this.caddr = caddr;
        }

        public String getSmallPic() {
            return smallPic;
        }

        public void setSmallPic(String smallPic) {
            this.smallPic = smallPic;
        }

        public int getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(int minPrice) {
            this.minPrice = minPrice;
        }

        public int getMaxPrice() {
            return maxPrice;
        }

        public void setMaxPrice(int maxPrice) {
            this.maxPrice = maxPrice;
        }
    }

    /**
     * One price line. Unlike BaojiaAddBean.ItemList it has no id field, so entries can be told
     * apart only by their field values. materialGrade and thickness are ints like
     * MaterialGradeList.id and ThicknessList.id, while processed is a String against the int
     * ProcessedList.id, so matching it needs a conversion.
     */
    public static class ProductOfferItemList {
        private int materialGrade;
        private int thickness;
        private String processed;
        private int minPrice;
        private int maxPrice;

        public int getMaterialGrade() {
            return materialGrade;
        }

        public void setMaterialGrade(int materialGrade) {
            this.materialGrade = materialGrade;
        }

        public int getThickness() {
            return thickness;
        }

        public void setThickness(int thickness) {
            this.thickness = thickness;
        }

        public String getProcessed() {
            return processed;
        }

        public void setProcessed(String processed) {
            this.processed = processed;
        }

        public int getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(int minPrice) {
            this.minPrice = minPrice;
        }

        public int getMaxPrice() {
            return maxPrice;
        }

        public void setMaxPrice(int maxPrice) {
            this.maxPrice = maxPrice;
        }
    }

    public static class ThicknessList {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
