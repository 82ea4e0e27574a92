/*
 * Holds one paged reply as mutable fields: a status flag and message, total and pageSize, two
 * counts rzCount and ptCount, and the page entries in rows. Each field has a getter and setter,
 * and there is no other logic. rows is a String, while the nested static class Rows lays out the
 * per-entry fields, so no field here holds Rows objects. Unset ints read 0 and unset references
 * read null.
 */
package com.stone.bean;

/**
 * Paged shop products or pictures of queryWebUserScProduct, with the allowed counts.
 */
public class ShiChangQiYe_chanpin {
    private boolean state;
    private String msg;
    /**
     * No check ties total to pageSize or to the entries actually held. Both are 0 until set, so a
     * caller dividing by pageSize must guard against its default.
     */
    private int total;
    private int pageSize;
    /**
     * rzCount and ptCount are stored independently. Nothing relates them to each other or to
     * total.
     */
    private int rzCount;
    private int ptCount;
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

    public int getRzCount() {
        return rzCount;
    }

    public void setRzCount(int rzCount) {
        this.rzCount = rzCount;
    }

    public int getPtCount() {
        return ptCount;
    }

    public void setPtCount(int ptCount) {
        this.ptCount = ptCount;
    }

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    /**
     * Static entry type. id, pid, marketId and sortId are ints that read 0 when unset, so a zero
     * id cannot be told from an absent one.
     */
    public static class Rows {
        private int id;
        private int pid;
        private String pname;
        private String pnamebz;
        private String tpNm;
        private int marketId;
        private String marketNm;
        private String remo;
        /**
         * sortId is only stored; this class orders nothing by it.
         */
        private int sortId;
        /**
         * pic, smallPic and url are independent Strings, and any of them may be null.
         */
        private String pic;
        private String smallPic;
        private String url;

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

        public String getPnamebz() {
            return pnamebz;
        }

        public void setPnamebz(String pnamebz) {
            this.pnamebz = pnamebz;
        }

        public String getTpNm() {
            return tpNm;
        }

        public void setTpNm(String tpNm) {
            this.tpNm = tpNm;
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

        public String getRemo() {
            return remo;
        }

        public void setRemo(String remo) {
            this.remo = remo;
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
    }
}
