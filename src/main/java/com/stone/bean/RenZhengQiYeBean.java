/*
 * Holds the reply for a certified company or shop page. detail is the one structured field, typed
 * as the nested RenZhengQiYeBean_Detail. banner, telList, rows, type, proList and topList are each
 * kept as a single String. Nested static beans Banner, ProList, Rows, TelList and Type describe
 * single entries. RenZhengQiYeBean_Detail holds a List of its own nested Scmarket entries. Every
 * member is a plain getter or setter without checks, and nothing links the fields to one another.
 */
package com.stone.bean;

import java.util.List;

/**
 * Reply of the certified company/shop pages (queryWebAppMerchantRz, queryWebAppScMarketRz,
 * queryWebAppUserContact) and their paged sub-lists.
 */
public class RenZhengQiYeBean {
    private boolean state;
    private String msg;
    private int total;
    private int pageSize;
    /**
     * The only outer field typed as a nested bean, so it can be read as an object directly; it is
     * null until setDetail is called.
     */
    private RenZhengQiYeBean_Detail detail;
    /**
     * banner, telList, rows, type, proList and topList are all plain Strings, each null until set,
     * and none is converted into the nested bean of the matching name.
     */
    private String banner;
    private String telList;
    private String rows;
    private String type;
    /**
     * productPage is an int stored apart from pageSize and total; nothing here keeps the three
     * consistent.
     */
    private int productPage;
    private String proList;
    private String topList;

    /**
     * The accessor is getState, not isState.
     */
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

    public RenZhengQiYeBean_Detail getDetail() {
        return detail;
    }

    /**
     * Stores the given reference itself, so later changes made through that same
     * RenZhengQiYeBean_Detail object are visible here.
     */
    public void setDetail(RenZhengQiYeBean_Detail detail) {
        this.detail = detail;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getTelList() {
        return telList;
    }

    public void setTelList(String telList) {
        this.telList = telList;
    }

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getProductPage() {
        return productPage;
    }

    public void setProductPage(int productPage) {
        this.productPage = productPage;
    }

    public String getProList() {
        return proList;
    }

    public void setProList(String proList) {
        this.proList = proList;
    }

    public String getTopList() {
        return topList;
    }

    public void setTopList(String topList) {
        this.topList = topList;
    }

    /**
     * logoPic and logoOpic are two separate strings, and setting one leaves the other as it was.
     */
    public static class Banner {
        private String logoPic;
        private String logoOpic;
        private String url;

        public String getLogoPic() {
            return logoPic;
        }

        public void setLogoPic(String logoPic) {
            this.logoPic = logoPic;
        }

        public String getLogoOpic() {
            return logoOpic;
        }

        public void setLogoOpic(String logoOpic) {
            this.logoOpic = logoOpic;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Holds only an id and a smallPic per entry; id is 0 and smallPic null until set.
     */
    public static class ProList {
        private int id;
        private String smallPic;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSmallPic() {
            return smallPic;
        }

        public void setSmallPic(String smallPic) {
            this.smallPic = smallPic;
        }
    }

    /**
     * Static nested bean for the header data, with ids, names, contact text, location text,
     * counters and a list of Scmarket entries.
     */
    public static class RenZhengQiYeBean_Detail {
        private int merchantId;
        private String merchantNm;
        /**
         * marketId and marketNm here are single values, kept apart from the marketId and marketNm
         * inside each Scmarket in scmarket.
         */
        private int marketId;
        private String marketNm;
        private String headPic;
        private String product;
        private String productGjc;
        private String remo;
        private String tel;
        private String fax;
        private String email;
        private String url;
        private String weburl;
        private String province;
        private String city;
        private String area;
        /**
         * latitude is text, so numeric use needs parsing. province, city and area are likewise
         * free text with no format check.
         */
        private String latitude;
        /**
         * clicks, isRz and isCount are plain ints with no range check; any value set reads back
         * unchanged.
         */
        private int clicks;
        private int isRz;
        private int isCount;
        /**
         * isyear is a String while the other is-prefixed fields are ints, so it can be null, and
         * comparing it takes string methods rather than ==.
         */
        private String isyear;
        /**
         * twoName is an int, defaulting to 0 like videoCount and vrCount.
         */
        private int twoName;
        private int videoCount;
        private int vrCount;
        /**
         * The list is null until setScmarket is called, so callers should check for null before
         * iterating.
         */
        private List<Scmarket> scmarket;

        public int getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(int merchantId) {
            this.merchantId = merchantId;
        }

        public String getMerchantNm() {
            return merchantNm;
        }

        public void setMerchantNm(String merchantNm) {
            this.merchantNm = merchantNm;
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

        public String getProductGjc() {
            return productGjc;
        }

        public void setProductGjc(String productGjc) {
            this.productGjc = productGjc;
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

        public String getFax() {
            return fax;
        }

        public void setFax(String fax) {
            this.fax = fax;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getWeburl() {
            return weburl;
        }

        public void setWeburl(String weburl) {
            this.weburl = weburl;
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

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public int getClicks() {
            return clicks;
        }

        public void setClicks(int clicks) {
            this.clicks = clicks;
        }

        public int getIsRz() {
            return isRz;
        }

        public void setIsRz(int isRz) {
            this.isRz = isRz;
        }

        public int getIsCount() {
            return isCount;
        }

        public void setIsCount(int isCount) {
            this.isCount = isCount;
        }

        public String getIsyear() {
            return isyear;
        }

        public void setIsyear(String isyear) {
            this.isyear = isyear;
        }

        public int getTwoName() {
            return twoName;
        }

        public void setTwoName(int twoName) {
            this.twoName = twoName;
        }

        public int getVideoCount() {
            return videoCount;
        }

        public void setVideoCount(int videoCount) {
            this.videoCount = videoCount;
        }

        public int getVrCount() {
            return vrCount;
        }

        public void setVrCount(int vrCount) {
            this.vrCount = vrCount;
        }

        /**
         * Returns the stored list itself, so a caller that adds or removes entries changes this
         * object's contents.
         */
        public List<Scmarket> getScmarket() {
            return scmarket;
        }

        /**
         * Keeps the caller's list reference; a later change to that list shows up through
         * getScmarket, and passing null leaves the field null.
         */
        public void setScmarket(List<Scmarket> scmarket) {
            this.scmarket = scmarket;
        }

        /**
         * Nested inside RenZhengQiYeBean_Detail, so outside code names it
         * RenZhengQiYeBean.RenZhengQiYeBean_Detail.Scmarket.
         */
        public static class Scmarket {
            private int marketId;
            private String marketNm;
            private String product;
            private String address;
            private String tpNm;
            /**
             * isTj is an int, so any value passes through as set.
             */
            private int isTj;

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

            public String getProduct() {
                return product;
            }

            public void setProduct(String product) {
                this.product = product;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getTpNm() {
                return tpNm;
            }

            public void setTpNm(String tpNm) {
                this.tpNm = tpNm;
            }

            public int getIsTj() {
                return isTj;
            }

            public void setIsTj(int isTj) {
                this.isTj = isTj;
            }
        }
    }

    /**
     * pic, smallPic and originalPic are three independent picture strings; none is derived from
     * another.
     */
    public static class Rows {
        private int id;
        private String pname;
        private String aname;
        private String pic;
        private String smallPic;
        private String originalPic;
        private String point;
        private String remo;
        /**
         * url is stored as given, with no format check.
         */
        private String url;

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

        public String getAname() {
            return aname;
        }

        public void setAname(String aname) {
            this.aname = aname;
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

        public String getOriginalPic() {
            return originalPic;
        }

        public void setOriginalPic(String originalPic) {
            this.originalPic = originalPic;
        }

        public String getPoint() {
            return point;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public String getRemo() {
            return remo;
        }

        public void setRemo(String remo) {
            this.remo = remo;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Holds both longitude and latitude as text, so numeric use requires parsing by the reader.
     */
    public static class TelList {
        private String mobile;
        private String tel;
        private String address;
        private String longitude;
        private String latitude;
        /**
         * isHome is a plain int with no range check.
         */
        private int isHome;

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

        public int getIsHome() {
            return isHome;
        }

        public void setIsHome(int isHome) {
            this.isHome = isHome;
        }
    }

    /**
     * Within RenZhengQiYeBean, an unqualified Type refers to this nested class, yet the outer
     * field named type is a String, not a Type.
     */
    public static class Type {
        private int tpId;
        private String tpNm;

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
    }
}
