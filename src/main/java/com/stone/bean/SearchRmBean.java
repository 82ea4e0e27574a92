/*
 * Holds the hot keyword reply: a state flag and two lists, keywordList and adList, both kept as
 * Strings. There is no message, total or page size field. The nested KeywordList bean describes
 * one keyword entry with a title, a target id, three int fields and a cover picture. All members
 * are plain accessors with no checks.
 */
package com.stone.bean;

/**
 * Reply of queryHotKeyword: hot search words and ads.
 */
public class SearchRmBean {
    private boolean state;
    /**
     * keywordList and adList are independent Strings, each null until set.
     */
    private String keywordList;
    private String adList;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getKeywordList() {
        return keywordList;
    }

    public void setKeywordList(String keywordList) {
        this.keywordList = keywordList;
    }

    public String getAdList() {
        return adList;
    }

    public void setAdList(String adList) {
        this.adList = adList;
    }

    /**
     * Shares its name with the keywordList field but is a separate static nested class; the field
     * stays a String.
     */
    public static class KeywordList {
        private String title;
        /**
         * toId is a String here while the other ids in this package are ints, so it can be null or
         * non-numeric, and it is compared with equals rather than ==.
         */
        private String toId;
        /**
         * isType, isRz and templateId are ints that default to 0, with no range check on any of
         * them.
         */
        private int isType;
        private int isRz;
        private int templateId;
        private String coverPic;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getToId() {
            return toId;
        }

        public void setToId(String toId) {
            this.toId = toId;
        }

        public int getIsType() {
            return isType;
        }

        public void setIsType(int isType) {
            this.isType = isType;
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

        public String getCoverPic() {
            return coverPic;
        }

        public void setCoverPic(String coverPic) {
            this.coverPic = coverPic;
        }
    }
}
