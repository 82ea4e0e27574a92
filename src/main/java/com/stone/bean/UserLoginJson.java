/*
 * Holds the fields of a login result as a mutable data object: the user's identity and token, a
 * state flag with a message, market and merchant details, and display items such as pictures and a
 * service phone number. Every member is a private field with a plain getter/setter pair that
 * stores or returns the value unchanged. Nothing is validated, and unset fields keep Java's
 * defaults: 0 for int and null for String and Boolean. The nested MarketList type describes one
 * market entry with a name, an id and an isTj flag.
 */
package com.stone.bean;

public class UserLoginJson {





    private String serviceTel;  //客服电话
    /**
     * This field shares its simple name with the nested MarketList class. In expressions Java
     * resolves the bare name to the field, so it holds a String and not MarketList objects.
     */
    private String MarketList;  //集合
    private String product;
    private String headpic;
    private int tp;
    /**
     * Capitalized field names such as this one and MarketList differ from the property names their
     * accessors imply (marketCount, marketList). A tool that maps by fields and a tool that maps
     * by accessors therefore see different keys.
     */
    private int MarketCount;



    private int merchantTp;  //商家的状态是认证还是未认证
    /**
     * An unset value reads as 0, which under the note above means not certified.
     */
    private int isRz;  //代表是否认证 1是0否
    private String isTj;   //这个用于登录提示



    private String marketNm;
    private String merchantNm;
    private int marketId;
    private int merchantID;


    private String isLoginType;

    private String usrBgPic;

    /**
     * This is a boxed Boolean rather than a boolean, so it stays null until it is set. Unboxing an
     * unset getState() into a boolean throws NullPointerException.
     */
    private Boolean state;
    private String msg;

    private int usrId;
    private String usrNo;
    private String usrName;
    private String usrHead;
    private String usrTel;
    private String token;

    public String getServiceTel() {
        return serviceTel;
    }

    public void setServiceTel(String serviceTel) {
        this.serviceTel = serviceTel;
    }

    public String getMarketList() {
        return MarketList;
    }

    public void setMarketList(String marketList) {
        // No this. is needed here because the parameter name is lowercase, and the bare name
        // MarketList resolves to the field, not to the nested class.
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

    public int getTp() {
        return tp;
    }

    public void setTp(int tp) {
        this.tp = tp;
    }

    public int getMarketCount() {
        return MarketCount;
    }

    public void setMarketCount(int marketCount) {
        MarketCount = marketCount;
    }




    public int getMerchantTp() {
        return merchantTp;
    }

    public void setMerchantTp(int merchantTp) {
        this.merchantTp = merchantTp;
    }

    public int getIsRz() {
        return isRz;
    }

    public void setIsRz(int isRz) {
        this.isRz = isRz;
    }

    public String getIsTj() {
        return isTj;
    }

    public void setIsTj(String isTj) {
        this.isTj = isTj;
    }

    public String getMarketNm() {
        return marketNm;
    }

    public void setMarketNm(String marketNm) {
        this.marketNm = marketNm;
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

    public int getMerchantID() {
        return merchantID;
    }

    public void setMerchantID(int merchantID) {
        this.merchantID = merchantID;
    }

    public String getIsLoginType() {
        return isLoginType;
    }

    public void setIsLoginType(String isLoginType) {
        this.isLoginType = isLoginType;
    }

    public String getUsrBgPic() {
        return usrBgPic;
    }

    public void setUsrBgPic(String usrBgPic) {
        this.usrBgPic = usrBgPic;
    }


    /**
     * Returns null, not false, when no state was ever set.
     */
    public Boolean getState() {
        return state;
    }

    public void setState(Boolean state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getUsrId() {
        return usrId;
    }

    public void setUsrId(int usrId) {
        this.usrId = usrId;
    }

    public String getUsrNo() {
        return usrNo;
    }

    public void setUsrNo(String usrNo) {
        this.usrNo = usrNo;
    }

    public String getUsrName() {
        return usrName;
    }

    public void setUsrName(String usrName) {
        this.usrName = usrName;
    }

    public String getUsrHead() {
        return usrHead;
    }

    public void setUsrHead(String usrHead) {
        this.usrHead = usrHead;
    }

    public String getUsrTel() {
        return usrTel;
    }

    public void setUsrTel(String usrTel) {
        this.usrTel = usrTel;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }




   /**
    * The class is static nested, so instances can be made without an enclosing UserLoginJson. Its
    * isTj is an int while the outer isTj is a String, so the same name carries different types at
    * the two levels.
    */
   public static class MarketList{

        private String marketNm;
        private int marketId;
        private int isTj;

        public String getMarketNm() {
            return marketNm;
        }

        public void setMarketNm(String marketNm) {
            this.marketNm = marketNm;
        }

        public int getMarketId() {
            return marketId;
        }

        public void setMarketId(int marketId) {
            this.marketId = marketId;
        }

        public int getIsTj() {
            return isTj;
        }

        public void setIsTj(int isTj) {
            this.isTj = isTj;
        }

    }
}
