/*
 * Carries one page of a reply: a state flag, a message, a total, a page size and the rows as a
 * single String. The nested static Rows class is a separate bean for one entry. It holds ids,
 * names, a sort number, picture strings, a url and an int flag. Every member is a direct field
 * read or write with no checks. Unset ints therefore read 0, the boolean reads false and Strings
 * read null.
 */
package com.stone.bean;

/**
 * Paged own materials or products of queryWebUserMaterialsOrProducts.
 */
public class Qiye_ProductMa {
    /**
     * The accessor is getState, not isState, which matters to any code that finds the accessor by
     * its name.
     */
    private boolean state;
    private String msg;
    private int total;
    /**
     * pageSize is stored as given and is not tied to total; for example, total 23 with pageSize 10
     * means 3 pages, a figure the caller works out.
     */
    private int pageSize;
    /**
     * The rows are held as one String, not as Rows objects, and they are null until set.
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
     * Each entry carries both id and pid, plus two id and name pairs: tpId with tpNm, and sysTpid
     * with systpnm. Every setter stores its value alone, so keeping a pair in step is up to
     * whoever fills the object.
     */
    public static class Rows {
        private int id;
        private int pid;
        private String pname;
        private String pnm;
        private int tpId;
        private String tpNm;
        private int sysTpid;
        private String systpnm;
        private String point;
        /**
         * sortId is only stored here; nothing in this class orders entries by it.
         */
        private int sortId;
        private String pic;
        private String smallPic;
        private String url;
        /**
         * isQt is an int, so values other than 0 and 1 pass through unchanged.
         */
        private int isQt;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public String getPname() {
            return pname;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        public String getPnm() {
            return pnm;
        }

        public void setPnm(String pnm) {
            this.pnm = pnm;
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

        public int getSysTpid() {
            return sysTpid;
        }

        public void setSysTpid(int sysTpid) {
            this.sysTpid = sysTpid;
        }

        public String getSystpnm() {
            return systpnm;
        }

        public void setSystpnm(String systpnm) {
            this.systpnm = systpnm;
        }

        public String getPoint() {
            return point;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public int getSortId() {
            return sortId;
        }

        public void setSortId(int sortId) {
            this.sortId = sortId;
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

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getIsQt() {
            return isQt;
        }

        public void setIsQt(int isQt) {
            this.isQt = isQt;
        }
    }
}
