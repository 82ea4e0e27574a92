/*
 * Holds one paged market list reply with three text payloads, rows, adList and hotAdd; only the
 * shape of one row is typed, in the nested Rows. Nothing here turns the text into Rows objects,
 * and total and pageSize are stored as given without checks against the rows.
 */
package com.stone.bean;

/**
 * Paged market list of queryWebAppMarketIndex (isMarket=1) with ads and hot regions.
 */
public class ZhuYe_ShiChang {
    /**
     * Read via getState like the other ZhuYe_ beans; false until set.
     */
    private boolean state;
    private String msg;
    private int total;
    private int pageSize;
    /**
     * Raw text; parse it before treating entries as Rows.
     */
    private String rows;
    /**
     * adList and hotAdd are plain text too and stay null when never set.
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
     * One market entry; tpId reads 0 when never set, and isCount is an int flag with no meaning
     * fixed here.
     */
    public static class Rows {
        private int tpId;
        private String tpNm;
        private String tpPic;
        private String address;
        private String province;
        private String city;
        private String area;
        private int isCount;
        /**
         * Text, not a number, so sorting entries by it as strings puts "12" before "3"; parse
         * first for numeric order.
         */
        private String juli;
        /**
         * longitude and latitude are strings as well; blank or malformed values pass through and
         * must be caught by whatever code parses them.
         */
        private String longitude;
        private String latitude;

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

        public String getTpPic() {
            return tpPic;
        }

        public void setTpPic(String tpPic) {
            this.tpPic = tpPic;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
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

        public int getIsCount() {
            return isCount;
        }

        public void setIsCount(int isCount) {
            this.isCount = isCount;
        }

        public String getJuli() {
            return juli;
        }

        public void setJuli(String juli) {
            this.juli = juli;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }
    }
}
