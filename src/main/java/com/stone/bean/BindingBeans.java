/*
 * Holder for a status flag and message together with merchant id and name, market id and name, a
 * certification value, merchant and general type codes, product text, head picture, a market count
 * and a market list. Every field has a plain getter and setter. The market list is stored as one
 * raw String, while the nested static MarketList class describes a single market entry with id,
 * name and isTj. No field of the outer class has that nested type, so callers must turn the string
 * into entries themselves.
 */
package com.stone.bean;

public class BindingBeans {

    private boolean state;// 状态
    private String msg;//	提示信息

    private int merchantID;//商户ID
    private int marketId;//市场ID
    private String merchantNm;//商家名称
    private int isRz;//是否认证
    private String marketNm;//所属市场
    private int merchantTp;
    /**
     * The capitalised field name differs from its accessor property: by JavaBeans rules
     * getMarketCount names property marketCount, while the field itself is MarketCount.
     */
    private int MarketCount;
    /**
     * A String field that shares its name with the nested class below; Java keeps field and type
     * names apart, so both compile.
     */
    private String MarketList;
    private int tp;
    private String product;
    private String headpic;

    /**
     * Named getState, not isState, although state is a primitive boolean; an unset state reads as
     * false.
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

    public int getMerchantID() {
        return merchantID;
    }

    public void setMerchantID(int merchantID) {
        this.merchantID = merchantID;
    }

    public int getMarketId() {
        return marketId;
    }

    public void setMarketId(int marketId) {
        this.marketId = marketId;
    }

    public String getMerchantNm() {
        return merchantNm;
    }

    public void setMerchantNm(String merchantNm) {
        this.merchantNm = merchantNm;
    }

    public int getIsRz() {
        return isRz;
    }

    public void setIsRz(int isRz) {
        this.isRz = isRz;
    }

    public String getMarketNm() {
        return marketNm;
    }

    public void setMarketNm(String marketNm) {
        this.marketNm = marketNm;
    }

    public int getMerchantTp() {
        return merchantTp;
    }

    public void setMerchantTp(int merchantTp) {
        this.merchantTp = merchantTp;
    }

    public int getMarketCount() {
        return MarketCount;
    }

    public void setMarketCount(int marketCount) {
        MarketCount = marketCount;
    }

    public int getTp() {
        return tp;
    }

    public void setTp(int tp) {
        this.tp = tp;
    }

    public String getMarketList() {
        return MarketList;
    }

    public void setMarketList(String marketList) {
        MarketList = marketList;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }
    /**
     * One market entry with id, name and an int isTj; no field of BindingBeans is of this type.
     */
    public static  class MarketList{
        private int marketId;
        private String marketNm;
        private int isTj;

        public int getIsTj() {
            return isTj;
        }

        public void setIsTj(int isTj) {
            this.isTj = isTj;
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
    }

}
