/*
 * Carries one page of quotes from the list queries, together with the filter choices and ads shown
 * beside it. Status sits in state and msg and paging in total and pageSize, while the rows, the
 * three option lists and the ad list are held as raw strings. The nested classes describe one
 * entry of each list, but no field is declared with them and nothing in this class converts the
 * strings, so a caller needing typed entries must build them itself. All accessors read or write a
 * field directly.
 */
package com.stone.bean;

/**
 * Paged quote list (queryWebAppProductOfferList, queryWebProductOfferPage) with its filter lists
 * and ads.
 */
public class BaojiaBeans {
    /**
     * Primitive boolean, so an unset reply reads as false, the same as an explicit failure, and
     * msg stays null unless it is set.
     */
    private boolean state;
    private String msg;
    /**
     * Both ints default to 0 when unset, so any arithmetic over them, such as dividing by
     * pageSize, has to handle the 0 case.
     */
    private int total;
    private int pageSize;
    /**
     * Raw text of the page's quote entries; Rows gives the shape of one entry.
     */
    private String rows;
    private String thicknessList;
    private String processedList;
    /**
     * Category filter; TypeList entries use tpId and tpNm rather than id and name.
     */
    private String typeList;
    private String adList;

    public boolean isState() {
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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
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

    public String getTypeList() {
        return typeList;
    }

    public void setTypeList(String typeList) {
        this.typeList = typeList;
    }

    public String getAdList() {
        return adList;
    }

    public void setAdList(String adList) {
        this.adList = adList;
    }

    /**
     * One ad entry. mtp, isRz and isTj are plain ints with no range check here, and the id fields
     * read 0 when absent.
     */
    public static class AdList {
        private String pic;
        private String url;
        private int mtp;
        private int merchantId;
        private int marketId;
        private int templateId;
        private int isRz;
        private int isTj;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getMtp() {
            return mtp;
        }

        public void setMtp(int mtp) {
            this.mtp = mtp;
        }

        public int getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(int merchantId) {
            this.merchantId = merchantId;
        }

        public int getMarketId() {
            return marketId;
        }

        public void setMarketId(int marketId) {
            this.marketId = marketId;
        }

        public int getTemplateId() {
            return templateId;
        }

        public void setTemplateId(int templateId) {
            this.templateId = templateId;
        }

        public int getIsRz() {
            return isRz;
        }

        public void setIsRz(int isRz) {
            this.isRz = isRz;
        }

        public int getIsTj() {
            return isTj;
        }

        public void setIsTj(int isTj) {
            this.isTj = isTj;
        }
    }

    /**
     * ProcessedList and ThicknessList have the same id and name shape, unlike
     * BaojiaDetailBean.ProcessedList, which uses subName.
     */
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

    /**
     * One quote in the page. pic, smallPic and originalPic are independent fields, so setting one
     * leaves the others unchanged. Only the category name text tpNm is carried, not a tpId.
     */
    public static class Rows {
        private int id;
        private String productName;
        private String tpNm;
        private String colour;
        private String pic;
        private String smallPic;
        private String originalPic;
        /**
         * Price bounds are ints, so fractional prices cannot be held here; they are stored as
         * given with no order check.
         */
        private int minPrice;
        private int maxPrice;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getSmallPic() {
            return smallPic;
        }

        public void setSmallPic(String smallPic) {
            this.smallPic = smallPic;
        }

        public String getOriginalPic() {
            return originalPic;
        }

        public void setOriginalPic(String originalPic) {
            this.originalPic = originalPic;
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

    /**
     * Category option with its own picture. Rows repeats only tpNm, not tpId, so within these
     * fields a row can be linked back to its category only by name text.
     */
    public static class TypeList {
        private int tpId;
        private String tpNm;
        private String pic;

        public int getTpId() {
            return tpId;
        }

        public void setTpId(int tpId) {
            this.tpId = tpId;
        }

        public String getTpNm() {
            return tpNm;
        }

        public void setTpNm(String tpNm) {
            this.tpNm = tpNm;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
