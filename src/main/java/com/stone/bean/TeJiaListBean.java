/*
 * Holds one paged reply: a status flag and message, total and pageSize ints, and two String
 * fields, rows and adList. Each field has a getter and setter, and there is no other logic. The
 * nested static Rows class lays out one entry and nests its own PicList type, reached through a
 * java.util.List field. No field of the outer class holds Rows objects. Unset values keep Java
 * defaults: false, 0 and null.
 */
package com.stone.bean;

import java.util.List;

/**
 * Paged discount list with ads.
 */
public class TeJiaListBean {
    private boolean state;
    private String msg;
    private int total;
    private int pageSize;
    /**
     * rows and adList are Strings. This class offers no parsing of them into Rows or any other
     * type.
     */
    private String rows;
    private String adList;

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

    /**
     * Entry type. price and oprice are Strings, so any numeric comparison between them needs the
     * caller to parse both, and a blank or non-numeric value fails only there.
     */
    public static class Rows {
        private int id;
        private String pname;
        private String price;
        private String oprice;
        private String modeSize;
        private String smallPic;
        /**
         * A String with no date format enforced here.
         */
        private String addDate;
        private String province;
        private String city;
        private String area;
        /**
         * Typed as List, so any List implementation may be set. getPicList returns the stored list
         * itself, which is null until set.
         */
        private List<PicList> picList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPname() {
            return pname;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getOprice() {
            return oprice;
        }

        public void setOprice(String oprice) {
            this.oprice = oprice;
        }

        public String getModeSize() {
            return modeSize;
        }

        public void setModeSize(String modeSize) {
            this.modeSize = modeSize;
        }

        public String getSmallPic() {
            return smallPic;
        }

        public void setSmallPic(String smallPic) {
            this.smallPic = smallPic;
        }

        public String getAddDate() {
            return addDate;
        }

        public void setAddDate(String addDate) {
            this.addDate = addDate;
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

        public List<PicList> getPicList() {
            return picList;
        }

        public void setPicList(List<PicList> picList) {
            this.picList = picList;
        }

        /**
         * Nested inside Rows, so its full name is TeJiaListBean.Rows.PicList. It is a distinct
         * type from every other class named PicList in this package.
         */
        public static class PicList {
            private String pic;
            private String originalPic;

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getOriginalPic() {
                return originalPic;
            }

            public void setOriginalPic(String originalPic) {
                this.originalPic = originalPic;
            }
        }
    }
}
