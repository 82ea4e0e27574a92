/*
 * Carries one prize reply built from three nested parts, details, receiver and merchant, next to
 * the usual state and msg. Each part is its own static class and arrives through its own setter,
 * so any of them can be null while the others are set.
 */
package com.stone.bean;

/**
 * Reply of queryWebActivityDetail: the prize, the user's receiver address and the merchant.
 */
public class ExchangePrizesDetailBean {
    private boolean state;
    private String msg;
    /**
     * details is a single object, not a list, so one reply carries one Details record.
     */
    private Details details;
    private Receiver receiver;
    /**
     * Typed as the Merchant class nested in this file, not the Merchant class nested in
     * FavoriteBeans.Rows.
     */
    private Merchant merchant;

    /**
     * isState is the JavaBeans boolean getter form; state stays false until setState runs.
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

    public Details getDetails() {
        return details;
    }

    public void setDetails(Details details) {
        this.details = details;
    }

    public Receiver getReceiver() {
        return receiver;
    }

    public void setReceiver(Receiver receiver) {
        this.receiver = receiver;
    }

    public Merchant getMerchant() {
        return merchant;
    }

    public void setMerchant(Merchant merchant) {
        this.merchant = merchant;
    }

    public static class Details {
        private String title;
        private String goodsName;
        /**
         * goodsCount is the only numeric field of Details; point, svalid and evalid are kept as
         * Strings, so any comparison needs parsing first.
         */
        private int goodsCount;
        private String pic;
        private String point;
        private String remo;
        private String svalid;
        private String evalid;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public int getGoodsCount() {
            return goodsCount;
        }

        public void setGoodsCount(int goodsCount) {
            this.goodsCount = goodsCount;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getPoint() {
            return point;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public String getRemo() {
            return remo;
        }

        public void setRemo(String remo) {
            this.remo = remo;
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

    public static class Merchant {
    }

    /**
     * Receiver keeps the address in three separate Strings, receiverCity, receiverArea and
     * receiverAddress, plus an int id; the bean does not join them, so building a full address is
     * left to the caller.
     */
    public static class Receiver {
        private int id;
        private String receiverAddress;
        private String receiverArea;
        private String receiverCity;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getReceiverAddress() {
            return receiverAddress;
        }

        public void setReceiverAddress(String receiverAddress) {
            this.receiverAddress = receiverAddress;
        }

        public String getReceiverArea() {
            return receiverArea;
        }

        public void setReceiverArea(String receiverArea) {
            this.receiverArea = receiverArea;
        }

        public String getReceiverCity() {
            return receiverCity;
        }

        public void setReceiverCity(String receiverCity) {
            this.receiverCity = receiverCity;
        }
    }
}
