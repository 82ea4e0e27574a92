/*
 * Holds one page of a list reply: a flag, a message, the total and page size as ints, and the rows
 * and ad list as raw text. The nested Rows type describes one entry. Every member is a plain
 * get/set holder, so no value is checked or derived here.
 */
package com.stone.bean;

/**
 * Paged list reply (exhibitions, video posts, comments) with ads.
 */
public class ZhuYe_ZhanHui {
    private boolean state;
    private String msg;
    /**
     * Both counts are plain ints that stay 0 when the reply never sets them, so a page size of 0
     * reaches callers unchanged.
     */
    private int total;
    private int pageSize;
    /**
     * Rows and adList are kept as unparsed text; the Rows type below is separate, and nothing in
     * this class converts one into the other.
     */
    private String rows;
    private String adList;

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

    public String getAdList() {
        return adList;
    }

    public void setAdList(String adList) {
        this.adList = adList;
    }

    /**
     * One entry of the list: an int id, five string fields and an int zt, which stays 0 when
     * unset.
     */
    public static class Rows {
        private int exId;
        private String exNm;
        private String exHead;
        private String exAddress;
        private String exStime;
        private String exEtime;
        private int zt;

        public int getExId() {
            return exId;
        }

        public void setExId(int exId) {
            this.exId = exId;
        }

        public String getExNm() {
            return exNm;
        }

        public void setExNm(String exNm) {
            this.exNm = exNm;
        }

        public String getExHead() {
            return exHead;
        }

        public void setExHead(String exHead) {
            this.exHead = exHead;
        }

        public String getExAddress() {
            return exAddress;
        }

        public void setExAddress(String exAddress) {
            this.exAddress = exAddress;
        }

        public String getExStime() {
            return exStime;
        }

        public void setExStime(String exStime) {
            this.exStime = exStime;
        }

        public String getExEtime() {
            return exEtime;
        }

        public void setExEtime(String exEtime) {
            this.exEtime = exEtime;
        }

        public int getZt() {
            return zt;
        }

        public void setZt(int zt) {
            this.zt = zt;
        }
    }
}
