/*
 * Holds one page of a reply as plain mutable fields, each with a getter and a setter: a state
 * flag, a message, a total, a page size, and the rows kept as one String. The nested static Rows
 * class is a separate bean that describes a single entry. Each entry has an id, names, style and
 * colour text, two int flags and eight picture strings. Neither class checks or converts anything,
 * so each value reads back exactly as it was last set. Fields that were never set keep Java
 * defaults: false, 0 or null.
 */
package com.stone.bean;

/**
 * Paged own decoration cases of queryWebMerHardCoverPage.
 */
public class Qiye_JingZhuang {
    /**
     * Stays false until setState is called. The accessor is getState rather than the isState form
     * used in QuartzProductBean, so code that looks the accessor up by name must use this
     * spelling.
     */
    private boolean state;
    private String msg;
    /**
     * total and pageSize are independent ints, and nothing here checks that either is positive or
     * derives one from the other. A page count is left to the caller; for example, total 45 with
     * pageSize 10 gives 5 pages when rounded up.
     */
    private int total;
    private int pageSize;
    /**
     * The rows are held as a single String, not as Rows objects, and the value is null until
     * setRows is called.
     */
    private String rows;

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

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    /**
     * Static nested, so a Rows can be created without an instance of Qiye_JingZhuang.
     */
    public static class Rows {
        private int id;
        private String hname;
        private int tpId;
        private String tpNm;
        private String styles;
        private String styleNm;
        private String colour;
        private String remo;
        private int ispid;
        /**
         * ispid and isTop are ints, not booleans, so any int value, not only 0 or 1, is stored and
         * returned unchanged.
         */
        private int isTop;
        /**
         * The eight picture strings (pic, smallPic, forePic, laterPic, leftPic, rightPic, topPic,
         * bottomPic) are independent of each other, and setting one never fills in another.
         */
        private String pic;
        private String smallPic;
        private String forePic;
        private String laterPic;
        private String leftPic;
        private String rightPic;
        private String topPic;
        private String bottomPic;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getHname() {
            return hname;
        }

        public void setHname(String hname) {
            this.hname = hname;
        }

        public int getTpId() {
            return tpId;
        }

        public void setTpId(int tpId) {
            this.tpId = tpId;
        }

        public String getTpNm() {
            return tpNm;
        }

        public void setTpNm(String tpNm) {
            this.tpNm = tpNm;
        }

        public String getStyles() {
            return styles;
        }

        public void setStyles(String styles) {
            this.styles = styles;
        }

        public String getStyleNm() {
            return styleNm;
        }

        public void setStyleNm(String styleNm) {
            this.styleNm = styleNm;
        }

        public String getColour() {
            return colour;
        }

        public void setColour(String colour) {
            this.colour = colour;
        }

        public String getRemo() {
            return remo;
        }

        public void setRemo(String remo) {
            this.remo = remo;
        }

        public int getIspid() {
            return ispid;
        }

        public void setIspid(int ispid) {
            this.ispid = ispid;
        }

        public int getIsTop() {
            return isTop;
        }

        public void setIsTop(int isTop) {
            this.isTop = isTop;
        }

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

        public String getForePic() {
            return forePic;
        }

        public void setForePic(String forePic) {
            this.forePic = forePic;
        }

        public String getLaterPic() {
            return laterPic;
        }

        public void setLaterPic(String laterPic) {
            this.laterPic = laterPic;
        }

        public String getLeftPic() {
            return leftPic;
        }

        public void setLeftPic(String leftPic) {
            this.leftPic = leftPic;
        }

        public String getRightPic() {
            return rightPic;
        }

        public void setRightPic(String rightPic) {
            this.rightPic = rightPic;
        }

        public String getTopPic() {
            return topPic;
        }

        public void setTopPic(String topPic) {
            this.topPic = topPic;
        }

        public String getBottomPic() {
            return bottomPic;
        }

        public void setBottomPic(String bottomPic) {
            this.bottomPic = bottomPic;
        }
    }
}
