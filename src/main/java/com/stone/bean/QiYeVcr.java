/*
 * Carries one paged company video reply: a status flag, a message, paging counts and the rows
 * section as one String. Rows describes a single video entry with its owner's name, head picture
 * and location. No outer field refers to Rows, so a caller parses rows into it. Members are plain
 * fields with unchecked getters and setters.
 */
package com.stone.bean;

/**
 * Paged company video list (queryWebAppCompanyVideoPage, queryAppWebVrVcr t=1).
 */
public class QiYeVcr {
    private boolean state;
    private String msg;
    /**
     * total and pageSize read 0 when unset, the same as a real zero.
     */
    private int total;
    private int pageSize;
    /**
     * Null until set, so a reader must handle the absent case before parsing.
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

    public static class Rows {
        private int id;
        private String vrtitle;
        private String pic;
        private String smallPic;
        private String url;
        /**
         * type is an int with no range checks, and it reads 0 when unset.
         */
        private int type;
        /**
         * addtime is kept as a String, so ordering by it compares text unless the caller parses
         * it.
         */
        private String addtime;
        private String headPic;
        private String merchantNm;
        /**
         * isRz is an int rather than a boolean.
         */
        private int isRz;
        /**
         * province and city are plain strings, null when absent.
         */
        private String province;
        private String city;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getVrtitle() {
            return vrtitle;
        }

        public void setVrtitle(String vrtitle) {
            this.vrtitle = vrtitle;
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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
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

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }
    }
}
