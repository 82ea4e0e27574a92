/*
 * Holds one ad response: a state flag, a message and the ad list kept as a single String, each
 * with a plain getter and setter. The nested AdList class is a separate holder for one ad's
 * fields: ids, type numbers, picture, URL and size and page numbers. Java keeps field names and
 * type names apart, so the String field and the nested class can share the name AdList.
 */
package com.stone.bean;

public class StoneAdBean  {
    private boolean state;
    private String msg;
    /**
     * Inside this class, the simple name AdList in an expression resolves to this String field.
     * setAdList can therefore assign it without this, because its parameter is spelled adList.
     */
    private String AdList;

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

    public String getAdList() {
        return AdList;
    }

    public void setAdList(String adList) {
        AdList = adList;
    }
    /**
     * Static nested class, so an entry can be built on its own without an outer StoneAdBean. Every
     * int field reads 0 until it is set.
     */
    public static class AdList {
        private int adId;
        private int merchantId;
        private int mtp;
        private String pic;
        private String url;
        private String mbNum;
        private int heightNum;

        public int getMtp() {
            return mtp;
        }

        public void setMtp(int mtp) {
            this.mtp = mtp;
        }

        public int getAdId() {
            return adId;
        }

        public void setAdId(int adId) {
            this.adId = adId;
        }

        public int getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(int merchantId) {
            this.merchantId = merchantId;
        }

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

        public String getMbNum() {
            return mbNum;
        }

        public void setMbNum(String mbNum) {
            this.mbNum = mbNum;
        }

        public int getHeightNum() {
            return heightNum;
        }

        public void setHeightNum(int heightNum) {
            this.heightNum = heightNum;
        }

        /**
         * These fields are declared after the accessors above, which Java allows. Each getter and
         * setter here still reads or writes exactly one field.
         */
        private int widthNum;
        private int pageNum;
        private int tp;
        private int isRz;
        private int marketId;
        private int isTj;
        private int templateId;

        public int getTemplateId() {
            return templateId;
        }

        public void setTemplateId(int templateId) {
            this.templateId = templateId;
        }

        public int getWidthNum() {
            return widthNum;
        }

        public void setWidthNum(int widthNum) {
            this.widthNum = widthNum;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getTp() {
            return tp;
        }

        public void setTp(int tp) {
            this.tp = tp;
        }

        public int getIsRz() {
            return isRz;
        }

        public void setIsRz(int isRz) {
            this.isRz = isRz;
        }

        public int getMarketId() {
            return marketId;
        }

        public void setMarketId(int marketId) {
            this.marketId = marketId;
        }

        public int getIsTj() {
            return isTj;
        }

        public void setIsTj(int isTj) {
            this.isTj = isTj;
        }
    }
}
