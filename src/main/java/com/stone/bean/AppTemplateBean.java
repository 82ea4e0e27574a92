/*
 * Holds the reply as plain fields with getters and setters: a success flag, a message, the
 * template list kept as raw text, and the merchant record. AppTemplateList and Merchant are nested
 * shapes, and nothing in this class creates or links them. Callers must turn appTemplateList into
 * entries themselves.
 */
package com.stone.bean;

/**
 * Reply of queryAppTemplateList: the page templates a merchant can pick and the merchant's current
 * one.
 */
public class AppTemplateBean {
    private boolean state;
    private String msg;
    /**
     * This is kept as unparsed text, not as AppTemplateList objects, so reading it yields no
     * entries until a caller parses it.
     */
    private String appTemplateList;
    private Merchant merchant;

    /**
     * The boolean getter is named getState rather than isState.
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

    public String getAppTemplateList() {
        return appTemplateList;
    }

    public void setAppTemplateList(String appTemplateList) {
        this.appTemplateList = appTemplateList;
    }

    public Merchant getMerchant() {
        return merchant;
    }

    public void setMerchant(Merchant merchant) {
        this.merchant = merchant;
    }

    /**
     * Describes one template entry. Nothing here builds instances from appTemplateList.
     */
    public static class AppTemplateList {
        private int id;
        private String name;
        private String pic;
        /**
         * The Android version is stored as text. No comparison against the running app happens
         * here.
         */
        private String androidVersion;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getAndroidVersion() {
            return androidVersion;
        }

        public void setAndroidVersion(String androidVersion) {
            this.androidVersion = androidVersion;
        }
    }

    public static class Merchant {
        private int idKey;
        private int isRz;
        /**
         * templateId is a plain int, and no code here checks it against any AppTemplateList id.
         */
        private int templateId;
        private int tp;

        public int getIdKey() {
            return idKey;
        }

        public void setIdKey(int idKey) {
            this.idKey = idKey;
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

        public int getTp() {
            return tp;
        }

        public void setTp(int tp) {
            this.tp = tp;
        }
    }
}
