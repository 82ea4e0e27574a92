/*
 * Carries one conversation reply: state and msg report the outcome, total and pageSize describe
 * the paging, the opening inquiry sits in a Detail object, and the replies come as rows. Fields
 * change only through plain setters and getters, which store and return the given value without
 * checks. So an unset int reads 0, state reads false and a reference reads null.
 */
package com.stone.bean;

/**
 * Reply of queryWebUserMessageDetail: one inquiry and its paged replies.
 */
public class ConversitionDetailBean {
    private boolean state;
    private String msg;
    private int total;
    private int pageSize;
    private Detail detail;
    /**
     * rows is declared as a String, not as a list of the nested Rows type, so the text it carries
     * is kept as is and nothing here parses it.
     */
    private String rows;

    /**
     * Named getState rather than isState; JavaBeans rules accept either form for a boolean
     * property called state.
     */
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

    public Detail getDetail() {
        return detail;
    }

    public void setDetail(Detail detail) {
        this.detail = detail;
    }

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    /**
     * Describes the first message of the thread through a userId, userTel, merchantNm, product,
     * message text and pic, with addDate kept as text rather than as a parsed date.
     */
    public static class Detail {
        private int userId;
        private String userTel;
        private String merchantNm;
        private String product;
        private String message;
        private String pic;
        private String addDate;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUserTel() {
            return userTel;
        }

        public void setUserTel(String userTel) {
            this.userTel = userTel;
        }

        public String getMerchantNm() {
            return merchantNm;
        }

        public void setMerchantNm(String merchantNm) {
            this.merchantNm = merchantNm;
        }

        public String getProduct() {
            return product;
        }

        public void setProduct(String product) {
            this.product = product;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getAddDate() {
            return addDate;
        }

        public void setAddDate(String addDate) {
            this.addDate = addDate;
        }
    }

    /**
     * One reply in the thread; replayId and isReader are plain ints, and this class puts no limit
     * on which values they take.
     */
    public static class Rows {
        private int id;
        private String content;
        private String merchantNm;
        private int replayId;
        private int isReader;
        private String addDate;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getMerchantNm() {
            return merchantNm;
        }

        public void setMerchantNm(String merchantNm) {
            this.merchantNm = merchantNm;
        }

        public int getReplayId() {
            return replayId;
        }

        public void setReplayId(int replayId) {
            this.replayId = replayId;
        }

        public int getIsReader() {
            return isReader;
        }

        public void setIsReader(int isReader) {
            this.isReader = isReader;
        }

        public String getAddDate() {
            return addDate;
        }

        public void setAddDate(String addDate) {
            this.addDate = addDate;
        }
    }
}
