/*
 * Holds a page of news entries: a state flag, a message, a total and the rows as one String.
 * Unlike the sibling paged beans, it has no pageSize field. The nested Rows bean describes one
 * entry with an id, title, desc, click count and added date. Every member is a plain getter or
 * setter with no checks.
 */
package com.stone.bean;

/**
 * Paged company news (queryWebAppMerchantRz t=5).
 */
public class RZQYNewsBean {
    private boolean state;
    private String msg;
    private int total;
    /**
     * The rows are kept as a single String and are null until set.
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

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    public static class Rows {
        private int id;
        private String title;
        private String desc;
        /**
         * clicks is a plain int with no bounds, and addDate is kept as text exactly as given, with
         * no date parsing or format check.
         */
        private int clicks;
        private String addDate;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getClicks() {
            return clicks;
        }

        public void setClicks(int clicks) {
            this.clicks = clicks;
        }

        public String getAddDate() {
            return addDate;
        }

        public void setAddDate(String addDate) {
            this.addDate = addDate;
        }
    }
}
