/*
 * Carries one startup response as plain fields: a state flag and message, IM customer-service
 * details, ad settings, a data URL, a key, an open flag and a login time. Each field is read and
 * written through its own getter and setter, with no checks or conversion. The nested List type is
 * a separate holder with its own accessors for per-entry values such as adId, pic and url. No
 * method depends on another or on call order. An unset reference field reads as null and an unset
 * number as 0.
 */
package com.stone.bean;

/**
 * 开机动画实体类
 */
public class SplashBean {
    private boolean state;
    private String msg;
    /**
     * The field name is capitalized, so setAndroid assigns it without this: the parameter android
     * differs only in case and does not shadow it.
     */
    private  int Android;
    private int imMeessageId;//im消息个数
    private String imServiceId;//小程序客服id
    private String imServiceName;//小程序客服名字
    private String imServiceAvatar;//小程序客服头像
    private String dataUrl;
    private String androidKey;
    private String isOpen;

    /**
     * AdList1 and AdList2 are plain Strings, so each list is kept as the text it was set with;
     * nothing in this class parses it into List entries.
     */
    private String AdList1;
    private String AdList2;

    private String loginTime;


    /**
     * getIsBtn reads the isBtn field, which is declared further down; Java lets methods use a
     * field declared later. The field is 0 until setIsBtn is called.
     */
    public int getIsBtn() {
        return isBtn;
    }

    public void setIsBtn(int isBtn) {
        this.isBtn = isBtn;
    }

    private int isBtn;

    public int getAndroid() {
        return Android;
    }

    public void setAndroid(int android) {
        Android = android;
    }

    public int getImMeessageId() {
        return imMeessageId;
    }

    public void setImMeessageId(int imMeessageId) {
        this.imMeessageId = imMeessageId;
    }

    /**
     * adRowCount is an int and reads 0 when it was never set, so 0 here does not tell an unset
     * value from an explicit zero.
     */
    private int adRowCount;
    private String adBg;
    public int getAdRowCount() {
        return adRowCount;
    }

    public void setAdRowCount(int adRowCount) {
        this.adRowCount = adRowCount;
    }

    public String getAdBg() {
        return adBg;
    }

    public void setAdBg(String adBg) {
        this.adBg = adBg;
    }

    /**
     * getState and isState further down both return this same field, so a value set through
     * setState shows through either getter.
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

    public boolean isState() {
        return state;
    }

    public String getAdList1() {
        return AdList1;
    }

    /**
     * Like setAndroid, this assigns the capitalized field directly, because the parameter adList
     * does not hide AdList1.
     */
    public void setAdList1(String adList1) {
        AdList1 = adList1;
    }

    public String getAdList2() {
        return AdList2;
    }

    public void setAdList2(String adList2) {
        AdList2 = adList2;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public String getImServiceId() {
        return imServiceId;
    }

    public void setImServiceId(String imServiceId) {
        this.imServiceId = imServiceId;
    }

    public String getImServiceName() {
        return imServiceName;
    }

    public void setImServiceName(String imServiceName) {
        this.imServiceName = imServiceName;
    }

    public String getImServiceAvatar() {
        return imServiceAvatar;
    }

    public void setImServiceAvatar(String imServiceAvatar) {
        this.imServiceAvatar = imServiceAvatar;
    }

    public String getDataUrl() {
        return dataUrl;
    }

    public void setDataUrl(String dataUrl) {
        this.dataUrl = dataUrl;
    }

    public String getAndroidKey() {
        return androidKey;
    }

    public void setAndroidKey(String androidKey) {
        this.androidKey = androidKey;
    }

    /**
     * isOpen is a String, not a boolean, so whatever text is set is stored unchanged and never
     * turned into a flag here.
     */
    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    /**
     * Static nested class, so instances are created without a SplashBean. It shares its simple
     * name with java.util.List, so code that uses both must qualify one of them.
     */
    public static class List {
        private int templateId;
        private String pic;
        private int adId;
        private int merchantId;
        private String url;
        private int mtp;
        private int isRz;
        private int isTj;
        private String xpic;
        private int marketId;
        private String mbNum;
        private int isSh;

        /**
         * All int fields of this entry, such as isSh, isRz and isTj, read 0 until their setter is
         * called.
         */
        public int getIsSh() {
            return isSh;
        }

        public void setIsSh(int isSh) {
            this.isSh = isSh;
        }

        public int getTemplateId() {
            return templateId;
        }

        public void setTemplateId(int templateId) {
            this.templateId = templateId;
        }

        public String getXpic() {
            return xpic;
        }

        public void setXpic(String xpic) {
            this.xpic = xpic;
        }

        public int getMtp() {
            return mtp;
        }

        public void setMtp(int mtp) {
            this.mtp = mtp;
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

        public int getIsRz() {
            return isRz;
        }

        public void setIsRz(int isRz) {
            this.isRz = isRz;
        }

        public int getAdId() {
            return adId;
        }

        public void setAdId(int adId) {
            this.adId = adId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getMbNum() {
            return mbNum;
        }

        public void setMbNum(String mbNum) {
            this.mbNum = mbNum;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public int getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(int merchantId) {
            this.merchantId = merchantId;
        }
    }
}
