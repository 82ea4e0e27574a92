/*
 * Holds one page of ads: status in state and msg, paging in total and pageSize, and the entries as
 * a raw string in rows, with the nested rows class giving the shape of one entry. Nothing here
 * parses the string into that class, and the accessors read and write fields directly.
 */
package com.stone.bean;

/**
 * Paged ad list of queryWebAllAd.
 */
public class BrandAdBean {
    /**
     * Primitive, so it reads false both when the reply failed and when it was never set.
     */
    private boolean state;
    private String msg;
    private int total;
    private int pageSize;
    /**
     * A String field, not the nested class of the same name. Java keeps field names and type names
     * apart, so both can be called rows.
     */
    private String rows;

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

    /**
     * One ad. It adds title to the fields of the AdList classes in BaojiaBeans and
     * ChangquDetailBean, and its int fields read 0 when never set.
     */
    public static class rows {
        private String title;
        private String pic;
        private String url;
        private int mtp;
        private int merchantId;
        private int marketId;
        private int templateId;
        private int isRz;
        private int isTj;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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
}
