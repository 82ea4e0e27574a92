/*
 * Carries one paged category reply: a status flag, a message, paging counts and the rows section
 * as a single String. Rows gives the shape of one category, and a caller parses rows into it.
 * Members have plain, unchecked getters and setters.
 */
package com.stone.bean;

/**
 * Paged product or album categories (queryWebProductTp, queryWebAlbumTp).
 */
public class QiYe_ProductTp {
    private boolean state;
    private String msg;
    /**
     * total and pageSize read 0 when unset.
     */
    private int total;
    private int pageSize;
    private String rows;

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

    public static class Rows {
        private int tpId;
        private String tpNm;
        /**
         * sortId is an int that nothing here sorts by. When unset it reads 0, the same as an
         * explicit 0.
         */
        private int sortId;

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

        public int getSortId() {
            return sortId;
        }

        public void setSortId(int sortId) {
            this.sortId = sortId;
        }
    }
}
