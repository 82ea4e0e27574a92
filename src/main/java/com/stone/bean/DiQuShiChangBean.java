/*
 * Carries one page of shops as a typed list: state and msg give the outcome, total and pageSize
 * the paging, and rows a List of DiQuShiChangBean_Item. Each item describes a shop with location
 * text, coordinates, int flags and counts, and a comPro list of small picture entries. Unlike the
 * String rows of the other paged replies here, rows is already structured, so a caller can iterate
 * the items directly once it is set.
 */
package com.stone.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged shop list of queryWebAppMarketIndex (isMarket other than 1).
 */
public class DiQuShiChangBean {
    private boolean state;
    private String msg;
    private int total;
    private int pageSize;
    /**
     * Stored and returned by reference; rows is null until setRows runs, so iterating getRows() on
     * a fresh bean throws NullPointerException.
     */
    private List<DiQuShiChangBean_Item> rows;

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

    public List<DiQuShiChangBean_Item> getRows() {
        return rows;
    }

    public void setRows(List<DiQuShiChangBean_Item> rows) {
        this.rows = rows;
    }

    public static class DiQuShiChangBean_Item {
        private int marketId;
        private String marketNm;
        private String headPic;
        private String product;
        private String tpNm;
        private String province;
        private String city;
        private String area;
        /**
         * juli, longitude and latitude are all Strings; no parsing or distance computation takes
         * place here.
         */
        private String juli;
        private String longitude;
        private String latitude;
        /**
         * isTj and rankingSort are stored as given; the class neither checks isTj nor orders rows
         * by rankingSort.
         */
        private int isTj;
        private int rankingSort;
        /**
         * videoCount and vrCount default to 0, so an absent value and an explicit 0 read the same.
         */
        private int videoCount;
        private int vrCount;
        /**
         * Declared as ArrayList rather than List, so setComPro rejects other List implementations
         * at compile time; the getter returns the same list it was given.
         */
        private ArrayList<ComPro> comPro;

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

        public ArrayList<ComPro> getComPro() {
            return comPro;
        }

        public void setComPro(ArrayList<ComPro> comPro) {
            this.comPro = comPro;
        }

        /**
         * One picture entry of a shop, an int id and a smallPic string; being nested twice,
         * outside code names it DiQuShiChangBean.DiQuShiChangBean_Item.ComPro.
         */
        public static class ComPro {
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
    }
}
