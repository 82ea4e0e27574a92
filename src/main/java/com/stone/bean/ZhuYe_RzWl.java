/*
 * Holds one company page reply plus its paged sub-lists. Only detail is held as a typed object;
 * banner, telList, rows, cricleList and tjproduct are plain text, while the nested Banner, FuWu,
 * Protuct, Rows and TelList types give item shapes for whatever code parses that text. No member
 * validates or links fields, so a part missing from the reply simply stays null or 0.
 */
package com.stone.bean;

/**
 * Reply of the logistics and plain company pages (queryWebAppLogisticsRz, queryWebAppUserPt) and
 * their paged sub-lists.
 */
public class ZhuYe_RzWl {
    /**
     * Read via getState, as in ZhuYe_JuTiShiChang, ZhuYe_SCSouSuo, ZhuYe_ShiChang and
     * ZhuYe_WLjuti, whereas ZhiYingListBean and ZhiYingMailBean use isState; code written against
     * one style needs adjusting for the other.
     */
    private boolean state;
    private String msg;
    /**
     * total and pageSize are independent ints, both 0 until set, and nothing here checks them
     * against rows.
     */
    private int total;
    private int pageSize;
    /**
     * Stays null when the reply has no detail, so callers must check before reading merchant
     * fields.
     */
    private ZhuYe_RzWl_Detail detail;
    /**
     * Text, not a list of Banner; it must be parsed before its entries can be read.
     */
    private String banner;
    /**
     * Text whose entries, once parsed, have the shape of TelList.
     */
    private String telList;
    /**
     * Text whose entries, once parsed, have the shape of Rows.
     */
    private String rows;
    /**
     * Spelled cricleList; renaming the field or its accessors changes the property name that
     * name-based mappers look for.
     */
    private String cricleList;
    /**
     * Plain text like the other lists; nothing in the class ties it to a nested type.
     */
    private String tjproduct;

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

    public ZhuYe_RzWl_Detail getDetail() {
        return detail;
    }

    public void setDetail(ZhuYe_RzWl_Detail detail) {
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

    public String getCricleList() {
        return cricleList;
    }

    public void setCricleList(String cricleList) {
        this.cricleList = cricleList;
    }

    public String getTjproduct() {
        return tjproduct;
    }

    public void setTjproduct(String tjproduct) {
        this.tjproduct = tjproduct;
    }

    /**
     * Banner item; logoPic and logoOpic are separate picture strings set independently, and url is
     * passed through unchecked.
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
     * Item with a title, content text and two picture strings, smallPic and originalPic, stored
     * independently, so one may be set without the other.
     */
    public static class FuWu {
        private String title;
        private String content;
        private String smallPic;
        private String originalPic;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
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
    }

    /**
     * Item type spelled Protuct; pic, smallPic and originalPic are three independent strings, and
     * point is text rather than a number.
     */
    public static class Protuct {
        private String pname;
        private String pic;
        private String smallPic;
        private String originalPic;
        private String point;

        public String getPname() {
            return pname;
        }

        public void setPname(String pname) {
            this.pname = pname;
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
    }

    /**
     * Entry pairing a source name and phone with an address name and phone; all four are text, so
     * phone formats are not checked.
     */
    public static class Rows {
        private String sourceNm;
        private String sourceTel;
        private String addrNm;
        private String addrTel;

        public String getSourceNm() {
            return sourceNm;
        }

        public void setSourceNm(String sourceNm) {
            this.sourceNm = sourceNm;
        }

        public String getSourceTel() {
            return sourceTel;
        }

        public void setSourceTel(String sourceTel) {
            this.sourceTel = sourceTel;
        }

        public String getAddrNm() {
            return addrNm;
        }

        public void setAddrNm(String addrNm) {
            this.addrNm = addrNm;
        }

        public String getAddrTel() {
            return addrTel;
        }

        public void setAddrTel(String addrTel) {
            this.addrTel = addrTel;
        }
    }

    /**
     * Contact entry; mobile and tel are separate strings, and longitude and latitude are text that
     * must be parsed before any map or distance use.
     */
    public static class TelList {
        private String mobile;
        private String tel;
        private String address;
        private String longitude;
        private String latitude;
        /**
         * Int flag that reads 0 when never set; the class gives no meaning to any value.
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
     * Company detail with three identifiers, idKey, merchantId and marketId, all ints reading 0
     * when never set, so 0 cannot be told apart from a missing id.
     */
    public static class ZhuYe_RzWl_Detail {
        private int idKey;
        private int merchantId;
        private String merchantNm;
        private String memberNm;
        private int marketId;
        private String marketNm;
        private String headPic;
        /**
         * headPic and headLogo are separate picture strings; either may be null while the other is
         * set.
         */
        private String headLogo;
        private String product;
        private String productGjc;
        private String remo;
        private String tel;
        private String fax;
        private String email;
        /**
         * url and weburl are distinct fields, both unchecked text.
         */
        private String url;
        private String weburl;
        private int clicks;
        /**
         * isRz is an int while isyear is a String, so code testing them must handle each type on
         * its own terms; never set, isRz reads 0 and isyear null.
         */
        private int isRz;
        private String isyear;
        private int tp;
        private int templateId;
        private int twoName;
        /**
         * videoCount and vrCount read 0 when never set, the same as a genuine zero.
         */
        private int videoCount;
        private int vrCount;

        public int getIdKey() {
            return idKey;
        }

        public void setIdKey(int idKey) {
            this.idKey = idKey;
        }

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

        public String getMemberNm() {
            return memberNm;
        }

        public void setMemberNm(String memberNm) {
            this.memberNm = memberNm;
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

        public String getHeadLogo() {
            return headLogo;
        }

        public void setHeadLogo(String headLogo) {
            this.headLogo = headLogo;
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

        public String getIsyear() {
            return isyear;
        }

        public void setIsyear(String isyear) {
            this.isyear = isyear;
        }

        public int getTp() {
            return tp;
        }

        public void setTp(int tp) {
            this.tp = tp;
        }

        public int getTemplateId() {
            return templateId;
        }

        public void setTemplateId(int templateId) {
            this.templateId = templateId;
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
    }
}
