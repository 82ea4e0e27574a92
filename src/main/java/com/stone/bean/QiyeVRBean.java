/*
 * Carries one paged VR list reply: a status flag, a message, paging counts, and the rows and ad
 * sections, each as a single String. Rows describes one VR entry with its title, pictures, url,
 * address and location. No outer field refers to Rows, so a caller parses rows into Rows objects.
 * Members are plain fields with unchecked getters and setters.
 */
package com.stone.bean;

/**
 * Paged VR list (VR pages, queryWebAppMarketVrList, queryWebVrSearchAll) with ads.
 */
public class QiyeVRBean {
    private boolean state;
    private String msg;
    private int total;
    private int pageSize;
    private String rows;
    /**
     * adList is a separate String section, null until set. No nested class here describes its
     * entries.
     */
    private String adList;

    /**
     * This getter is named isState, unlike the getState of several sibling beans.
     */
    public boolean isState() {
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

    public static class Rows {
        private int id;
        private String vrtitle;
        private String pic;
        private String smallPic;
        private String url;
        /**
         * isType is an int, not a boolean, so it can hold more than two values. It reads 0 when
         * unset.
         */
        private int isType;
        /**
         * address sits beside province, city and area, and nothing here keeps them consistent.
         */
        private String address;
        /**
         * addtime is a String, so putting entries in time order needs parsing.
         */
        private String addtime;
        private String province;
        private String city;
        private String area;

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

        public int getIsType() {
            return isType;
        }

        public void setIsType(int isType) {
            this.isType = isType;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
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
    }
}
