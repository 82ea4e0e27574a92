/*
 * Carries one paged map reply: a status flag, a message, paging counts, and the rows, ad list,
 * province map and city map sections, each held as a single String. The nested classes AdList,
 * Chanqu, MapList and Scmarket give the shape of single entries, but no outer field refers to
 * them, so a caller parses each String into them itself. All members are plain fields with
 * unchecked getters and setters.
 */
package com.stone.bean;

/**
 * Paged map list of queryAppWebMapIndex: production areas or markets, with ads and province/city
 * counts.
 */
public class MarketMapBean {
    /**
     * Primitive boolean, so it reads false when never set.
     */
    private boolean state;
    private String msg;
    /**
     * total and pageSize read 0 when unset, the same as a real zero.
     */
    private int total;
    private int pageSize;
    /**
     * rows holds the page of entries as one String. Nothing here fixes which nested class its
     * items map to.
     */
    private String rows;
    private String adList;
    /**
     * provinceMap and cityMap are single Strings, null until set, like the other sections.
     */
    private String provinceMap;
    private String cityMap;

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

    public String getProvinceMap() {
        return provinceMap;
    }

    public void setProvinceMap(String provinceMap) {
        this.provinceMap = provinceMap;
    }

    public String getCityMap() {
        return cityMap;
    }

    public void setCityMap(String cityMap) {
        this.cityMap = cityMap;
    }

    /**
     * One ad entry: a picture and a url plus int ids and flags. The ints read 0 when unset, so a
     * merchantId or marketId of 0 cannot be told apart from an absent one.
     */
    public static class AdList {
        private String pic;
        private String url;
        private int mtp;
        private int merchantId;
        private int marketId;
        private int templateId;
        private int isRz;
        private int isTj;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getMtp() {
            return mtp;
        }

        public void setMtp(int mtp) {
            this.mtp = mtp;
        }

        public int getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(int merchantId) {
            this.merchantId = merchantId;
        }

        public int getMarketId() {
            return marketId;
        }

        public void setMarketId(int marketId) {
            this.marketId = marketId;
        }

        public int getTemplateId() {
            return templateId;
        }

        public void setTemplateId(int templateId) {
            this.templateId = templateId;
        }

        public int getIsRz() {
            return isRz;
        }

        public void setIsRz(int isRz) {
            this.isRz = isRz;
        }

        public int getIsTj() {
            return isTj;
        }

        public void setIsTj(int isTj) {
            this.isTj = isTj;
        }
    }

    /**
     * An entry with an int id, names, a picture, a province and a city. juli is kept as a String,
     * so any numeric use needs parsing by the caller.
     */
    public static class Chanqu {
        private int id;
        private String mapNm;
        private String smallPic;
        private String province;
        private String city;
        private String juli;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMapNm() {
            return mapNm;
        }

        public void setMapNm(String mapNm) {
            this.mapNm = mapNm;
        }

        public String getSmallPic() {
            return smallPic;
        }

        public void setSmallPic(String smallPic) {
            this.smallPic = smallPic;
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

        public String getJuli() {
            return juli;
        }

        public void setJuli(String juli) {
            this.juli = juli;
        }
    }

    /**
     * Pairs a province and a city with num. num is a String rather than a number, so counting or
     * sorting by it needs conversion: compared as text, "10" sorts before "9".
     */
    public static class MapList {
        private String province;
        private String city;
        private String num;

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

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }

    /**
     * A market entry identified by the int tpId, with its name, picture and address parts.
     */
    public static class Scmarket {
        private int tpId;
        private String tpNm;
        private String tpPic;
        private String address;
        private String province;
        private String city;
        private String area;
        /**
         * longitude and latitude are Strings, so any map or distance use must parse them and
         * handle null or non-numeric text.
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
