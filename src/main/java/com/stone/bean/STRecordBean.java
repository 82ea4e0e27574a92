/*
 * Holds a page of image search requests: a state flag, a message, a total, a page size and the
 * rows as one String. The nested RowS bean describes one request with an id, a small picture, an
 * added date, an int flag and two reply strings. Every member is a plain getter or setter, so
 * values are neither checked nor changed.
 */
package com.stone.bean;

/**
 * Paged image-search requests of queryWebSearchImgPage.
 */
public class STRecordBean {
    private boolean state;
    private String msg;
    private int total;
    private int pageSize;
    /**
     * The rows are kept as a single String, null until set.
     */
    private String rows;

    /**
     * Uses the isState accessor form, as QuartzProductBean and RZQYNewsBean also do.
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
     * The class name is RowS with a capital S, so references must match that exact spelling.
     */
    public static class RowS {
        private int id;
        private String smallPic;
        /**
         * addDate is kept as text, with no parsing.
         */
        private String addDate;
        /**
         * isSh is an int, so any value set is returned unchanged, and it reads 0 until set.
         */
        private int isSh;
        /**
         * replyTxt and replyUrl are separate strings, and either can stay null while the other is
         * set.
         */
        private String replyTxt;
        private String replyUrl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSmallPic() {
            return smallPic;
        }

        public void setSmallPic(String smallPic) {
            this.smallPic = smallPic;
        }

        public String getAddDate() {
            return addDate;
        }

        public void setAddDate(String addDate) {
            this.addDate = addDate;
        }

        public int getIsSh() {
            return isSh;
        }

        public void setIsSh(int isSh) {
            this.isSh = isSh;
        }

        public String getReplyTxt() {
            return replyTxt;
        }

        public void setReplyTxt(String replyTxt) {
            this.replyTxt = replyTxt;
        }

        public String getReplyUrl() {
            return replyUrl;
        }

        public void setReplyUrl(String replyUrl) {
            this.replyUrl = replyUrl;
        }
    }
}
