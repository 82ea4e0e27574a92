/*
 * Holds a page of product results: a state flag, a message, a total, a page size and the rows as
 * one String. The nested Rows bean has four fields for one product: id, pname, smallPic and
 * merchantNm. All members are unchecked getters and setters, and unset fields keep their defaults.
 */
package com.stone.bean;

/**
 * Paged product list of queryAppWebQuartzProducts.
 */
public class QuartzProductBean {
    private boolean state;
    private String msg;
    private int total;
    private int pageSize;
    /**
     * The rows are one String, null until setRows is called.
     */
    private String rows;

    /**
     * Uses the isState form for the boolean accessor, unlike getState in Qiye_JingZhuang and
     * Qiye_ProductMa.
     */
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
     * id defaults to 0 and the three String fields default to null until set; no field is
     * required.
     */
    public static class Rows {
        private int id;
        private String pname;
        private String smallPic;
        private String merchantNm;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPname() {
            return pname;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        public String getSmallPic() {
            return smallPic;
        }

        public void setSmallPic(String smallPic) {
            this.smallPic = smallPic;
        }

        public String getMerchantNm() {
            return merchantNm;
        }

        public void setMerchantNm(String merchantNm) {
            this.merchantNm = merchantNm;
        }
    }
}
