/*
 * Holds one paged logistics list reply in the same envelope shape as ZhuYe_ShiChang: state, msg,
 * total, pageSize and three text payloads. The nested Rows gives the shape of one entry, but rows
 * stays text, so mapping entries to Rows is left to the caller.
 */
package com.stone.bean;

/**
 * Paged logistics list with ads and hot regions.
 */
public class ZhuYe_WLjuti {
    private boolean state;
    private String msg;
    private int total;
    private int pageSize;
    /**
     * Null until set; nothing here checks that it holds at most pageSize entries.
     */
    private String rows;
    /**
     * adList and hotAdd are text like rows and are not parsed here.
     */
    private String adList;
    private String hotAdd;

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

    public String getAdList() {
        return adList;
    }

    public void setAdList(String adList) {
        this.adList = adList;
    }

    public String getHotAdd() {
        return hotAdd;
    }

    public void setHotAdd(String hotAdd) {
        this.hotAdd = hotAdd;
    }

    /**
     * One logistics entry keyed by wlId, an int that reads 0 when never set; the location fields
     * are plain text.
     */
    public static class Rows {
        private int wlId;
        private String wlNm;
        private String headPic;
        private String product;
        private String province;
        private String city;
        private String area;
        /**
         * isTj and rankingSort are ints that neither order nor filter anything in this class, so
         * any sorting by rankingSort happens in the caller.
         */
        private int isTj;
        private int rankingSort;

        public int getWlId() {
            return wlId;
        }

        public void setWlId(int wlId) {
            this.wlId = wlId;
        }

        public String getWlNm() {
            return wlNm;
        }

        public void setWlNm(String wlNm) {
            this.wlNm = wlNm;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public String getProduct() {
            return product;
        }

        public void setProduct(String product) {
            this.product = product;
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

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public int getIsTj() {
            return isTj;
        }

        public void setIsTj(int isTj) {
            this.isTj = isTj;
        }

        public int getRankingSort() {
            return rankingSort;
        }

        public void setRankingSort(int rankingSort) {
            this.rankingSort = rankingSort;
        }
    }
}
