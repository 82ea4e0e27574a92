/*
 * Holds a paged shop list reply whose parts are typed unevenly: rows stays raw text, marketDetail
 * is a nested object and marketBanner a list of nested banner objects. Rows gives the shape of one
 * shop entry and itself nests a list of prodectLogos, so a fully parsed entry is a two-level tree;
 * because rows is a String, building that tree is left to the caller. Every member is a plain
 * accessor with no checks, so null, zero or mismatched values pass through unchanged.
 */
package com.stone.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged shop list (queryWebAppMarketDetail, queryWebAppMerchantMarketPage, queryWebUserMarket),
 * with the market detail where given.
 */
public class ZhuYe_JuTiShiChang {
    /**
     * Read through getState rather than isState; under JavaBeans rules a boolean getter named get
     * still counts as the read method, so the property is state either way.
     */
    private boolean state;
    private String msg;
    /**
     * total and pageSize are stored independently and never checked against each other or against
     * rows; both read 0 until set.
     */
    private int total;
    private int pageSize;
    /**
     * Raw text rather than a list of Rows, so no item is reachable through getRows without
     * parsing.
     */
    private String rows;
    /**
     * Stays null when the reply carries no detail, so readers of getMarketDetail must check before
     * use.
     */
    private MarketDetail marketDetail;
    /**
     * Declared as the List interface, unlike prodectLogos inside Rows, which requires ArrayList.
     */
    private List<ZhuYe_JuTiShiChang_Banner> marketBanner;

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

    public MarketDetail getMarketDetail() {
        return marketDetail;
    }

    public void setMarketDetail(MarketDetail marketDetail) {
        this.marketDetail = marketDetail;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes banners changes
     * this bean.
     */
    public List<ZhuYe_JuTiShiChang_Banner> getMarketBanner() {
        return marketBanner;
    }

    /**
     * Keeps the given reference without copying; later changes to the caller's list show here, and
     * passing null clears the banners.
     */
    public void setMarketBanner(List<ZhuYe_JuTiShiChang_Banner> marketBanner) {
        this.marketBanner = marketBanner;
    }

    /**
     * Market detail; longitude and latitude are Strings, so map or distance code must parse them
     * and handle blank or malformed text.
     */
    public static class MarketDetail {
        private String tpNm;
        private String tpPic;
        private String address;
        /**
         * num and zdgm are text; if sorted as strings, "10" comes before "9", so parse them for
         * numeric order.
         */
        private String num;
        private String zdgm;
        private String remo;
        /**
         * clicks and vrCount read 0 when never set, which cannot be told apart from a real zero.
         */
        private int clicks;
        private int vrCount;
        private String longitude;
        private String latitude;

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

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getZdgm() {
            return zdgm;
        }

        public void setZdgm(String zdgm) {
            this.zdgm = zdgm;
        }

        public String getRemo() {
            return remo;
        }

        public void setRemo(String remo) {
            this.remo = remo;
        }

        public int getClicks() {
            return clicks;
        }

        public void setClicks(int clicks) {
            this.clicks = clicks;
        }

        public int getVrCount() {
            return vrCount;
        }

        public void setVrCount(int vrCount) {
            this.vrCount = vrCount;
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

    /**
     * One shop entry keyed by marketId; the int fields isTj and isPage and the counts cpCount and
     * tjCount all read 0 when never set.
     */
    public static class Rows {
        private int marketId;
        private String marketNm;
        private String headPic;
        private String product;
        private String tel;
        private String address;
        private String tpNm;
        private String province;
        private String city;
        private String area;
        private int isTj;
        private int isPage;
        private int cpCount;
        private int tjCount;
        /**
         * Only stored; nothing here orders entries by it, so list order is whatever the caller
         * builds.
         */
        private int rankingSort;
        /**
         * Field and element type share the name prodectLogos; Java keeps field and type names
         * apart, so the declaration compiles and the getter yields a list of the nested type.
         */
        private ArrayList<prodectLogos> prodectLogos;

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

        public int getIsTj() {
            return isTj;
        }

        public void setIsTj(int isTj) {
            this.isTj = isTj;
        }

        public int getIsPage() {
            return isPage;
        }

        public void setIsPage(int isPage) {
            this.isPage = isPage;
        }

        public int getCpCount() {
            return cpCount;
        }

        public void setCpCount(int cpCount) {
            this.cpCount = cpCount;
        }

        public int getTjCount() {
            return tjCount;
        }

        public void setTjCount(int tjCount) {
            this.tjCount = tjCount;
        }

        public int getRankingSort() {
            return rankingSort;
        }

        public void setRankingSort(int rankingSort) {
            this.rankingSort = rankingSort;
        }

        public ArrayList<prodectLogos> getProdectLogos() {
            return prodectLogos;
        }

        /**
         * Requires an ArrayList, so a caller holding another List type must copy it into one
         * first; the reference is then kept, not copied.
         */
        public void setProdectLogos(ArrayList<prodectLogos> prodectLogos) {
            this.prodectLogos = prodectLogos;
        }
    }

    /**
     * Banner entry pairing a picture with a url; both are unchecked text, so an empty or malformed
     * url passes through.
     */
    public static class ZhuYe_JuTiShiChang_Banner {
        private String logoPic;
        private String url;

        public String getLogoPic() {
            return logoPic;
        }

        public void setLogoPic(String logoPic) {
            this.logoPic = logoPic;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Entry in a shop's prodectLogos list: a name and a small picture, both text.
     */
    public static class prodectLogos {
        private String pname;
        private String smallPic;

        public String getPname() {
            return pname;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        public String getSmallPic() {
            return smallPic;
        }

        public void setSmallPic(String smallPic) {
            this.smallPic = smallPic;
        }
    }
}
