/*
 * Holds the reply for editing a quote as a plain mutable object: one typed detail record for the
 * product, plus four option lists kept as raw strings. The nested classes ItemList,
 * MaterialGradeList, ProcessedList and ThicknessList describe single entries of those lists, but
 * no field here is declared with those types and nothing in this class turns the strings into
 * them. Each accessor stores or returns its field as is, with no checks and no copying.
 */
package com.stone.bean;

/**
 * Reply of editWebProductOfferById: a quote being edited with its lines and the option lists to
 * pick from.
 */
public class BaojiaAddBean {
    /**
     * The only field with a nested type; it is null until setDetail is called, so readers must
     * check for null before using its fields.
     */
    private BaojiaAddBean_Detail detail;
    /**
     * Raw text of the quote's lines, and ItemList gives the shape of one entry; like the other
     * list strings it is null until set.
     */
    private String itemList;
    private String materialGradeList;
    private String processedList;
    private String thicknessList;

    public BaojiaAddBean_Detail getDetail() {
        return detail;
    }

    public void setDetail(BaojiaAddBean_Detail detail) {
        this.detail = detail;
    }

    public String getItemList() {
        return itemList;
    }

    public void setItemList(String itemList) {
        this.itemList = itemList;
    }

    public String getMaterialGradeList() {
        return materialGradeList;
    }

    public void setMaterialGradeList(String materialGradeList) {
        this.materialGradeList = materialGradeList;
    }

    public String getProcessedList() {
        return processedList;
    }

    public void setProcessedList(String processedList) {
        this.processedList = processedList;
    }

    public String getThicknessList() {
        return thicknessList;
    }

    public void setThicknessList(String thicknessList) {
        this.thicknessList = thicknessList;
    }

    /**
     * Product the quote belongs to; stoneId is a primitive int, so an unset value reads as 0 and
     * cannot be told apart from a real 0.
     */
    public static class BaojiaAddBean_Detail {
        private int stoneId;
        private String pname;
        private String productName;
        private String smallPic;

        public int getStoneId() {
            return stoneId;
        }

        public void setStoneId(int stoneId) {
            this.stoneId = stoneId;
        }

        public String getPname() {
            return pname;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getSmallPic() {
            return smallPic;
        }

        public void setSmallPic(String smallPic) {
            this.smallPic = smallPic;
        }
    }

    /**
     * One quote line: grade, thickness and processing with a price range. materialGrade and
     * thickness are ints like the id of MaterialGradeList and ThicknessList, while processed is a
     * String, so a lookup by int id fits the first two without conversion but not the third.
     */
    public static class ItemList {
        private int id;
        private int materialGrade;
        private int thickness;
        private String processed;
        /**
         * Prices are whole numbers stored as given; nothing here keeps minPrice at or below
         * maxPrice.
         */
        private int minPrice;
        private int maxPrice;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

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

    /**
     * MaterialGradeList, ProcessedList and ThicknessList share the same id and name shape but are
     * separate types, so a value of one cannot be passed where another is expected.
     */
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

    public static class ProcessedList {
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
