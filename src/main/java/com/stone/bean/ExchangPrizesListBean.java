/*
 * Carries a page of activities: state and msg for the outcome, total and pageSize for paging, rows
 * as raw text, and ERows describing one activity with an id, a picture and two text fields.
 */
package com.stone.bean;

/**
 * Paged activity list of queryWebActivityList.
 */
public class ExchangPrizesListBean {
    private boolean state;
    private String msg;
    private int total;
    private int pageSize;
    /**
     * rows is a String; this class keeps it verbatim and never builds ERows objects from it.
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

    public static class ERows {
        private int id;
        private String pic;
        /**
         * svalid and evalid are Strings kept as received; nothing here parses or compares them.
         */
        private String svalid;
        private String evalid;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getSvalid() {
            return svalid;
        }

        public void setSvalid(String svalid) {
            this.svalid = svalid;
        }

        public String getEvalid() {
            return evalid;
        }

        public void setEvalid(String evalid) {
            this.evalid = evalid;
        }
    }
}
