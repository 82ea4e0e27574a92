/*
 * Holds a status flag, a message, two paging counts and the list body of one reply as plain fields
 * with getters and setters, plus a nested record for a single entry. Nothing here validates the
 * values or relates them to each other. Unset ints read as 0, the flag as false and the strings as
 * null.
 */
package com.stone.bean;

/**
 * Paged feedback list of queryFeedbackPage.
 */
public class Feedback {
    private boolean state;
    private String msg;
    private int total;
    private int pageSize;
    /**
     * The list body is kept as raw text rather than as a list of Rows, so the outer class never
     * refers to the nested type and never fills it.
     */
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
        private int fbId;
        private String fbContent;
        private String fbTime;
        /**
         * Boxed, unlike the other numbers here, so it stays null when never set, whereas isReader
         * falls back to 0.
         */
        private Integer isType;
        private int isReader;

        public int getFbId() {
            return fbId;
        }

        public void setFbId(int fbId) {
            this.fbId = fbId;
        }

        public String getFbContent() {
            return fbContent;
        }

        public void setFbContent(String fbContent) {
            this.fbContent = fbContent;
        }

        public String getFbTime() {
            return fbTime;
        }

        public void setFbTime(String fbTime) {
            this.fbTime = fbTime;
        }

        public Integer getIsType() {
            return isType;
        }

        public void setIsType(Integer isType) {
            this.isType = isType;
        }

        public int getIsReader() {
            return isReader;
        }

        public void setIsReader(int isReader) {
            this.isReader = isReader;
        }
    }
}
