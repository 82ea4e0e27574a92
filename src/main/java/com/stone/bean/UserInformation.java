/*
 * Carries one reply split into two nested parts, merchant and scmarket, each a separate static
 * class with its own getters and setters. The outer class only holds references to those parts
 * plus a state flag. No method computes anything, so the data read back is exactly what the
 * setters received. Both parts stay null until set, so callers must check them before reading
 * their fields.
 */
package com.stone.bean;

/**
 * Reply of queryWebAppCriclePage: the member's company and shop shown on the member page.
 */
public class UserInformation {
    private boolean state;
    /**
     * Field and type share the name merchant. Where a type is expected the name means the nested
     * class, and where a value is expected it means the field, which is why this declaration
     * compiles.
     */
    private merchant merchant;
    private scmarket scmarket;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    /**
     * Returns the stored reference itself, so changes made through it alter this object's
     * merchant.
     */
    public merchant getMerchant() {
        return merchant;
    }

    public void setMerchant(merchant merchant) {
        this.merchant = merchant;
    }

    public scmarket getScmarket() {
        return scmarket;
    }

    public void setScmarket(scmarket scmarket) {
        this.scmarket = scmarket;
    }

    /**
     * Company part of the reply. Its id and flag fields are ints that read 0 when unset, and its
     * text fields are null.
     */
    public static class merchant {
        private int idKey;
        private String merchantNm;
        private String headPic;
        private String product;
        private String province;
        private String city;
        private String area;
        private int tp;
        /**
         * Kept as an int rather than a boolean, so it is not limited to two values. Code that
         * tests it should compare against the exact number it expects.
         */
        private int isRz;
        private int templateId;

        public int getIdKey() {
            return idKey;
        }

        public void setIdKey(int idKey) {
            this.idKey = idKey;
        }

        public String getMerchantNm() {
            return merchantNm;
        }

        public void setMerchantNm(String merchantNm) {
            this.merchantNm = merchantNm;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public String getProduct() {
            return product;
        }

        public void setProduct(String product) {
            this.product = product;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public int getTp() {
            return tp;
        }

        public void setTp(int tp) {
            this.tp = tp;
        }

        public int getIsRz() {
            return isRz;
        }

        public void setIsRz(int isRz) {
            this.isRz = isRz;
        }

        public int getTemplateId() {
            return templateId;
        }

        public void setTemplateId(int templateId) {
            this.templateId = templateId;
        }
    }

    /**
     * Shop part of the reply. A new instance has marketId and isTj at 0 and headPic null.
     */
    public static class scmarket {
        private int marketId;
        /**
         * Held apart from merchant.headPic, so the two pictures can differ or be set
         * independently.
         */
        private String headPic;
        private int isTj;

        public int getMarketId() {
            return marketId;
        }

        public void setMarketId(int marketId) {
            this.marketId = marketId;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public int getIsTj() {
            return isTj;
        }

        public void setIsTj(int isTj) {
            this.isTj = isTj;
        }
    }

    public static class telList {
    }
}
