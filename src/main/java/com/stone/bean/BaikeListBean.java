/*
 * Holds one reply as plain fields: a success flag, a message, paging counts, the rows as raw text,
 * the tab names as an array and a nested detail object. Rows describes the shape of one row, but
 * nothing in this class parses rows into it, so callers do that step. Each getter returns the
 * stored value as is, with no derived data.
 */
package com.stone.bean;

/**
 * Reply of queryAppWebMapDetail (t=3) and queryAppWebKnowList: encyclopedia rows, tab names and
 * the area detail.
 */
public class BaikeListBean {
    private boolean state;
    private String msg;
    /**
     * total and pageSize are stored as received. Page counts or end-of-list checks must be worked
     * out by the caller.
     */
    private int total;
    private int pageSize;
    /**
     * Kept as unparsed text. Rows is the per-row shape a caller would parse it into.
     */
    private String rows;
    /**
     * knowList is the only array field. Both getter and setter pass the same array reference, so a
     * caller that changes its elements changes the bean's copy too.
     */
    private String[] knowList;
    /**
     * The area detail is a nested object, unlike rows, which stays as text.
     */
    private BaikeListBeanDetail detail;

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

    public String[] getKnowList() {
        return knowList;
    }

    public void setKnowList(String[] knowList) {
        this.knowList = knowList;
    }

    public BaikeListBeanDetail getDetail() {
        return detail;
    }

    public void setDetail(BaikeListBeanDetail detail) {
        this.detail = detail;
    }

    /**
     * Every field of the area detail is a String, including product, so no number parsing happens
     * here.
     */
    public static class BaikeListBeanDetail {
        private String mapNm;
        private String province;
        private String city;
        private String area;
        private String product;

        public String getMapNm() {
            return mapNm;
        }

        public void setMapNm(String mapNm) {
            this.mapNm = mapNm;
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

        public String getProduct() {
            return product;
        }

        public void setProduct(String product) {
            this.product = product;
        }
    }

    /**
     * One encyclopedia row. isType and toId are plain ints that nothing in this class interprets.
     */
    public static class Rows {
        private int id;
        private String title;
        private String pic;
        /**
         * tags is a single String. Any splitting into separate tags is left to the caller.
         */
        private String tags;
        private int isType;
        private int toId;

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

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public int getIsType() {
            return isType;
        }

        public void setIsType(int isType) {
            this.isType = isType;
        }

        public int getToId() {
            return toId;
        }

        public void setToId(int toId) {
            this.toId = toId;
        }
    }
}
