/*
 * Carries a status flag and a message together with two small nested records, one for a company's
 * name and phone and one for a stone's name and picture. Both records are held by reference and
 * stay null until set.
 */
package com.stone.bean;

/**
 * Reply of queryWebStoneCheckUser: the user's company and the stone a supplier application is for.
 */
public class GYSRuZhuBean {
    private boolean state;
    private String msg;
    private Merchant merchant;
    private Stone stone;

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

    public Merchant getMerchant() {
        return merchant;
    }

    public void setMerchant(Merchant merchant) {
        this.merchant = merchant;
    }

    public Stone getStone() {
        return stone;
    }

    public void setStone(Stone stone) {
        this.stone = stone;
    }

    /**
     * This is separate from the Merchant types nested in other beans of this package, which hold
     * different fields, so they are not interchangeable.
     */
    public static class Merchant {
        private String merchantNm;
        private String tel;

        public String getMerchantNm() {
            return merchantNm;
        }

        public void setMerchantNm(String merchantNm) {
            this.merchantNm = merchantNm;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }
    }

    /**
     * Keeps only a name and a picture path as strings, with no id, so by itself it cannot point
     * back to a stone record.
     */
    public static class Stone {
        private String pname;
        private String smallPic;

        public String getPname() {
            return pname;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        public String getSmallPic() {
            return smallPic;
        }

        public void setSmallPic(String smallPic) {
            this.smallPic = smallPic;
        }
    }
}
