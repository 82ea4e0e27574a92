/*
 * Holds one reply as plain mutable fields, each with a getter and setter, plus three static nested
 * classes for a shop record, a banner entry and a phone entry. Nothing here validates, copies or
 * converts a value. Only scmarket is typed with a nested class. The tellist and banner fields are
 * Strings, so no field of this class ever holds a banner or tellist object. Until a setter runs,
 * fields keep Java defaults: state is false and every reference is null.
 */
package com.stone.bean;

/**
 * Reply of queryWebUserMarketDetail and queryWebMarketTelList: an own shop, its phone entries and
 * banners.
 */
public class ShangjiaXiangQing {
    /**
     * Defaults to false, so an instance no setter has touched reports false from getState.
     */
    private boolean state;
    private String msg;
    /**
     * The only field typed with a nested class. It stays null until setScmarket is called, so
     * callers of getScmarket must handle null.
     */
    private Scmarket scmarket;
    /**
     * Holds text, not a tellist object. The field and the nested class can share a name because
     * Java keeps variable names and type names apart, so renaming one does not force renaming the
     * other.
     */
    private String tellist;
    /**
     * Like tellist, this is a String that shares its name with a nested class but not its type.
     */
    private String banner;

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

    public Scmarket getScmarket() {
        return scmarket;
    }

    public void setScmarket(Scmarket scmarket) {
        this.scmarket = scmarket;
    }

    public String getTellist() {
        return tellist;
    }

    public void setTellist(String tellist) {
        this.tellist = tellist;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    /**
     * Static, so instances are created without an enclosing ShangjiaXiangQing. Every field is a
     * plain value with no checks. The two ints tpId and isTj read 0 when unset, so a real 0 cannot
     * be told apart from a missing one.
     */
    public static class Scmarket {
        private String marketNm;
        private String product;
        private String remo;
        private String tel;
        private String email;
        private String weburl;
        private String url;
        private String fax;
        private int tpId;
        private String tpNm;
        private String province;
        private String city;
        private String area;
        private String address;
        /**
         * Longitude and latitude are Strings, so any numeric use needs the caller to parse them. A
         * null or non-numeric value only fails at that point.
         */
        private String longitude;
        private String latitude;
        private String headPic;
        private int isTj;

        public String getMarketNm() {
            return marketNm;
        }

        public void setMarketNm(String marketNm) {
            this.marketNm = marketNm;
        }

        public String getProduct() {
            return product;
        }

        public void setProduct(String product) {
            this.product = product;
        }

        public String getRemo() {
            return remo;
        }

        public void setRemo(String remo) {
            this.remo = remo;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getWeburl() {
            return weburl;
        }

        public void setWeburl(String weburl) {
            this.weburl = weburl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getFax() {
            return fax;
        }

        public void setFax(String fax) {
            this.fax = fax;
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

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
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

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public int getIsTj() {
            return isTj;
        }

        public void setIsTj(int isTj) {
            this.isTj = isTj;
        }
    }

    /**
     * Lower-case nested type holding a single logoPic String. It is unrelated in type to the
     * banner field above, even though both carry the same name.
     */
    public static class banner {
        private String logoPic;

        public String getLogoPic() {
            return logoPic;
        }

        public void setLogoPic(String logoPic) {
            this.logoPic = logoPic;
        }
    }

    /**
     * Phone entry with its own int id and marketId, both 0 until set. Its address and coordinates
     * are Strings that nothing here checks.
     */
    public static class tellist {
        private int id;
        private int marketId;
        private String mobile;
        private String tel;
        private String address;
        private String step;
        private String longitude;
        private String latitude;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getMarketId() {
            return marketId;
        }

        public void setMarketId(int marketId) {
            this.marketId = marketId;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getStep() {
            return step;
        }

        public void setStep(String step) {
            this.step = step;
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
