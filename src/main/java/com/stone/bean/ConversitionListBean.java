/*
 * Carries a page of inquiry summaries: state and msg report the outcome, total and pageSize
 * describe the paging, and rows holds the entries. Every accessor only stores or returns its
 * field, so nothing enforces that total fits pageSize or that state and rows agree.
 */
package com.stone.bean;

/**
 * Paged inquiry list (queryWebUserMessagePage, queryWebMerchantMessagePage,
 * queryWebMessageHistoryPage).
 */
public class ConversitionListBean {
    private boolean state;
    private String msg;
    private int total;
    private int pageSize;
    /**
     * Typed as a String, so the rows text is kept verbatim; this class never converts it into Rows
     * objects.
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

    /**
     * One inquiry summary: id and userId identify it and its sender, message and addDate give its
     * text and time, and replayCount is an int count.
     */
    public static class Rows {
        private int id;
        private int userId;
        private String merchantNm;
        private String message;
        private String addDate;
        private int replayCount;
        /**
         * userReader and merchantReader are separate ints, so the two sides are tracked apart; the
         * bean accepts any int value for either.
         */
        private int userReader;
        private int merchantReader;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getMerchantNm() {
            return merchantNm;
        }

        public void setMerchantNm(String merchantNm) {
            this.merchantNm = merchantNm;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getAddDate() {
            return addDate;
        }

        public void setAddDate(String addDate) {
            this.addDate = addDate;
        }

        public int getReplayCount() {
            return replayCount;
        }

        public void setReplayCount(int replayCount) {
            this.replayCount = replayCount;
        }

        public int getUserReader() {
            return userReader;
        }

        public void setUserReader(int userReader) {
            this.userReader = userReader;
        }

        public int getMerchantReader() {
            return merchantReader;
        }

        public void setMerchantReader(int merchantReader) {
            this.merchantReader = merchantReader;
        }
    }
}
