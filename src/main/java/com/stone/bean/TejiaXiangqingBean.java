/*
 * Holds one detail reply: a state flag, one TejiaXiangqingBean_Detail object, and two String
 * fields, picList and otherList. Each field has a getter and setter, and there is no other logic.
 * Three static nested classes lay out the detail record, a picture entry and an entry of the other
 * list. Of these, only the detail class is the declared type of a field here. Fields start as Java
 * defaults, so state is false and all references are null.
 */
package com.stone.bean;

/**
 * Reply of queryWebAppDiscountDetail: one discount, its pictures and others of the same merchant.
 */
public class TejiaXiangqingBean {
    /**
     * Defaults to false. It is the only status field in this class, since there is no message
     * field.
     */
    private boolean state;
    /**
     * Null until setDetail runs. getDetail returns the stored object, not a copy.
     */
    private TejiaXiangqingBean_Detail detail;
    /**
     * Both lists are held as Strings, not as collections of PicList or OtherList.
     */
    private String picList;
    private String otherList;

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public TejiaXiangqingBean_Detail getDetail() {
        return detail;
    }

    public void setDetail(TejiaXiangqingBean_Detail detail) {
        this.detail = detail;
    }

    public String getPicList() {
        return picList;
    }

    public void setPicList(String picList) {
        this.picList = picList;
    }

    public String getOtherList() {
        return otherList;
    }

    public void setOtherList(String otherList) {
        this.otherList = otherList;
    }

    /**
     * Entry type for the other list. id is an int that defaults to 0, and the prices and date are
     * Strings whose format nothing checks.
     */
    public static class OtherList {
        private int id;
        private String pname;
        /**
         * price and oprice are separate Strings. Nothing enforces any relation between them.
         */
        private String price;
        private String oprice;
        private String unit;
        private String smallPic;
        private String addDate;
        /**
         * Kept as a name only. Unlike the detail record, this entry has no merchantId field.
         */
        private String merchantNm;
        private String province;
        private String city;
        private String area;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPname() {
            return pname;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getOprice() {
            return oprice;
        }

        public void setOprice(String oprice) {
            this.oprice = oprice;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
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

        public String getMerchantNm() {
            return merchantNm;
        }

        public void setMerchantNm(String merchantNm) {
            this.merchantNm = merchantNm;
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
    }

    /**
     * Picture entry with three independent image Strings, any of which may be null.
     */
    public static class PicList {
        private String pic;
        private String smallPic;
        private String originalPic;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getSmallPic() {
            return smallPic;
        }

        public void setSmallPic(String smallPic) {
            this.smallPic = smallPic;
        }

        public String getOriginalPic() {
            return originalPic;
        }

        public void setOriginalPic(String originalPic) {
            this.originalPic = originalPic;
        }
    }

    /**
     * Detail record with 23 fields that mixes Strings and ints. clicks, merchantId, marketId, tp,
     * templateId, isRz and isTj are ints that read 0 when unset, so a real 0 cannot be told from a
     * missing value.
     */
    public static class TejiaXiangqingBean_Detail {
        private String pname;
        private String price;
        private String oprice;
        private String unit;
        private String modeSize;
        /**
         * A String rather than a number, so any arithmetic on inventory needs the caller to parse
         * it first.
         */
        private String inventory;
        private String remo;
        private String tel;
        private String addDate;
        /**
         * An int, so the largest count it can hold is 2147483647. Nothing here increments it.
         */
        private int clicks;
        private String province;
        private String city;
        private String area;
        /**
         * merchantId with merchantNm, and marketId with marketNm, are stored as separate pairs.
         * Nothing keeps an id and its name consistent.
         */
        private int merchantId;
        private String merchantNm;
        private int marketId;
        private String marketNm;
        private String headPic;
        private String product;
        /**
         * tp and templateId are plain ints with no range check, so any value set is returned
         * unchanged.
         */
        private int tp;
        private int templateId;
        /**
         * isRz and isTj are ints rather than booleans, so values other than 0 and 1 are kept as
         * given.
         */
        private int isRz;
        private int isTj;

        public String getPname() {
            return pname;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getOprice() {
            return oprice;
        }

        public void setOprice(String oprice) {
            this.oprice = oprice;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getModeSize() {
            return modeSize;
        }

        public void setModeSize(String modeSize) {
            this.modeSize = modeSize;
        }

        public String getInventory() {
            return inventory;
        }

        public void setInventory(String inventory) {
            this.inventory = inventory;
        }

        public String getRemo() {
            return remo;
        }

        public void setRemo(String remo) {
            this.remo = remo;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getAddDate() {
            return addDate;
        }

        public void setAddDate(String addDate) {
            this.addDate = addDate;
        }

        public int getClicks() {
            return clicks;
        }

        public void setClicks(int clicks) {
            this.clicks = clicks;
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

        public int getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(int merchantId) {
            this.merchantId = merchantId;
        }

        public String getMerchantNm() {
            return merchantNm;
        }

        public void setMerchantNm(String merchantNm) {
            this.merchantNm = merchantNm;
        }

        public int getMarketId() {
            return marketId;
        }

        public void setMarketId(int marketId) {
            this.marketId = marketId;
        }

        public String getMarketNm() {
            return marketNm;
        }

        public void setMarketNm(String marketNm) {
            this.marketNm = marketNm;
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

        public int getTp() {
            return tp;
        }

        public void setTp(int tp) {
            this.tp = tp;
        }

        public int getTemplateId() {
            return templateId;
        }

        public void setTemplateId(int templateId) {
            this.templateId = templateId;
        }

        public int getIsRz() {
            return isRz;
        }

        public void setIsRz(int isRz) {
            this.isRz = isRz;
        }

        public int getIsTj() {
            return isTj;
        }

        public void setIsTj(int isTj) {
            this.isTj = isTj;
        }
    }
}
