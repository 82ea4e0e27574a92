/*
 * Holds one paged reply as plain getter and setter state, with no logic, no checks and no link
 * between fields. The page envelope (state, msg, total, pageSize) sits beside two text fields,
 * rows and shopTp, and a nested ZRows type gives the shape of one item. Nothing in the class turns
 * rows into ZRows objects, so any parsing is the caller's job.
 */
package com.stone.bean;

/**
 * Paged shop items of queryWebAppShopList with the shop types.
 */
public class ZhiYingListBean {
    /**
     * Defaults to false, so an instance that was never filled reports the same value as an
     * explicit false.
     */
    private boolean state;
    private String msg;
    private int total;
    private int pageSize;
    /**
     * Held as raw text rather than a list, so callers must parse it before reading items; it is
     * null until set.
     */
    private String rows;
    private String shopTp;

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

    public String getShopTp() {
        return shopTp;
    }

    public void setShopTp(String shopTp) {
        this.shopTp = shopTp;
    }

    /**
     * Shape of one item; price and shopTel are text, so numeric use needs parsing first, while id
     * and clicks read 0 when never set.
     */
    public static class ZRows {
        private int id;
        private String goodsName;
        private String price;
        private String smallPic;
        private int clicks;
        private String shopTel;
        private String status;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getSmallPic() {
            return smallPic;
        }

        public void setSmallPic(String smallPic) {
            this.smallPic = smallPic;
        }

        public int getClicks() {
            return clicks;
        }

        public void setClicks(int clicks) {
            this.clicks = clicks;
        }

        public String getShopTel() {
            return shopTel;
        }

        public void setShopTel(String shopTel) {
            this.shopTel = shopTel;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
