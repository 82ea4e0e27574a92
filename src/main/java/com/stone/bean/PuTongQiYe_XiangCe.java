/*
 * Carries one paged album reply: a status flag, a message, paging counts and the rows section as a
 * single String. Rows gives the shape of one album entry, but no field refers to it, so a caller
 * parses rows into Rows objects itself. Every member is a plain field with an unchecked getter and
 * setter.
 */
package com.stone.bean;

/**
 * Paged album of queryWebUserAlbum.
 */
public class PuTongQiYe_XiangCe {
    private boolean state;
    private String msg;
    /**
     * total and pageSize read 0 when unset, the same as a real zero.
     */
    private int total;
    private int pageSize;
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
     * One album entry. Unset int fields read 0 and unset strings read null.
     */
    public static class Rows {
        private int id;
        private String aname;
        /**
         * pid with pname, like id with aname and tpId with tpNm, is an id-and-name pair. Nothing
         * here checks that the two halves of any pair match.
         */
        private int pid;
        private String pname;
        private int tpId;
        private String tpNm;
        private String remo;
        /**
         * sortId is an int that nothing here uses to order entries, so sorting by it is left to
         * the caller.
         */
        private int sortId;
        /**
         * pic and smallPic are separate strings, and either may be null on its own.
         */
        private String pic;
        private String smallPic;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAname() {
            return aname;
        }

        public void setAname(String aname) {
            this.aname = aname;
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
    }
}
