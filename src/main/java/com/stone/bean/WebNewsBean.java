/*
 * Holds one page of a list reply: counts, an array of tab names, the row data as a single String,
 * and a nested Rows class describing one row. Nothing in code ties these fields together. total
 * and pageSize are plain ints that start at 0, and rows is not turned into Rows objects here.
 */
package com.stone.bean;

/**
 * Paged news list (queryWebAppFaxianIndex, queryWebNews) with the tab names.
 */
public class WebNewsBean {
    private boolean state;
    /**
     * Nothing checks total against pageSize, and both start at 0, so any division by pageSize
     * needs a zero guard. A page count derived from them must round up: total 45 with pageSize 10
     * gives (45 + 10 - 1) / 10 = 5, whereas plain 45 / 10 gives 4.
     */
    private int total;
    private int pageSize;
    /**
     * An array reference that is null until set. The getter returns this same array, so writing
     * into it changes this object's tab names.
     */
    private String[] newType;
    /**
     * One String for all rows. No Rows objects are made from it in this class.
     */
    private String rows;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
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

    public String[] getNewType() {
        return newType;
    }

    public void setNewType(String[] newType) {
        this.newType = newType;
    }

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    /**
     * One row of the list. Ids and flags are ints that read 0 when unset, while toId and isShow
     * are Strings, so comparisons on them need equals rather than ==.
     */
    public static class Rows {
        private int id;
        private String title;
        private String subTitle;
        private String pic;
        /**
         * Kept as text, so sorting by it orders characters, not times, unless the text uses a
         * fixed-width, most-significant-first layout.
         */
        private String addTime;
        private int isType;
        private String toId;
        private int subId;
        private String isShow;
        private int isRz;
        private int templateId;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public int getIsType() {
            return isType;
        }

        public void setIsType(int isType) {
            this.isType = isType;
        }

        public String getToId() {
            return toId;
        }

        public void setToId(String toId) {
            this.toId = toId;
        }

        public int getSubId() {
            return subId;
        }

        public void setSubId(int subId) {
            this.subId = subId;
        }

        public String getIsShow() {
            return isShow;
        }

        public void setIsShow(String isShow) {
            this.isShow = isShow;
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
}
