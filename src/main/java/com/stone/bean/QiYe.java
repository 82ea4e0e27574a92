/*
 * Holds a status flag, a message, paging counters and four text fields. Each field has one getter
 * and one setter, and there is no other logic, so every value comes back exactly as it was set.
 * The nested Rows type, with its own nested Scmarket and ComPro, describes one entry with
 * location, media counts and two element lists. The outer class never refers to Rows: rows,
 * typeList, AdList and hotAdd are plain Strings, so any conversion between that text and Rows
 * objects happens outside this class. No call order is required.
 */
package com.stone.bean;

import java.util.ArrayList;

public class QiYe {

    /**
     * Boxed Boolean, so it reads as null until setState is called; unboxing it directly, as in if
     * (getState()), would then throw NullPointerException.
     */
    private Boolean state;
    private String msg;
    /**
     * pageNo, total, totalPage and pageSize are independent stored ints that default to 0, and
     * nothing here keeps them consistent; with total 45 and pageSize 10, totalPage stays 0 until
     * setTotalPage(5) is called explicitly.
     */
    private int pageNo;
    private int total;
    private int totalPage;
    private int pageSize;
    /**
     * Kept as a single String rather than a list of Rows; it is null until set.
     */
    private String rows;
    private String typeList;
    /**
     * The field name starts upper case, but the accessors expose it under the JavaBeans property
     * name adList, so code reading fields directly sees AdList while getter-based code sees
     * adList.
     */
    private String AdList;
    private String hotAdd;

    public Boolean getState() {
        return state;
    }

    public void setState(Boolean state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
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

    public String getTypeList() {
        return typeList;
    }

    public void setTypeList(String typeList) {
        this.typeList = typeList;
    }

    public String getAdList() {
        return AdList;
    }

    /**
     * The parameter adList differs from the field AdList only in case, so the plain assignment
     * already targets the field without this.
     */
    public void setAdList(String adList) {
        AdList = adList;
    }

    public String getHotAdd() {
        return hotAdd;
    }

    public void setHotAdd(String hotAdd) {
        this.hotAdd = hotAdd;
    }

    /**
     * Describes one entry; every int field defaults to 0 and every String and list field to null
     * until set, so callers must check comPro and scmarket for null before iterating.
     */
    public static class Rows{

        private int rankingSort;
        private int templateId;
        private String banner;
        private String memberNm;
        private String vrUrl;
        private String vrPic;
        private String vrTitle;
        private String area;
        private String city;
        private String province;
        private String isyear;
        private String juli;
        /**
         * Coordinates are kept as text and never parsed here, so any arithmetic on them needs
         * conversion by the caller.
         */
        private String longitude;
        private String latitude;
        /**
         * videoCount, vrCount and isCount are stored values, not derived from either list in this
         * class; vrCount is not tied to the size of any list.
         */
        private int videoCount;
        private int vrCount;
        private int tp;
        private int isCount;
        private String regaddress;
        private String merchantNm;
        private int idKey;
        private String headPic;
        private String product;
        private int isRz;
        /**
         * Declared as ArrayList rather than List, so setComPro accepts only ArrayList instances;
         * the getter returns the very list object that was set, so changes made through it affect
         * this entry.
         */
        private ArrayList<ComPro> comPro;
        private ArrayList<Scmarket> scmarket;

        public int getTemplateId() {
            return templateId;
        }

        public void setTemplateId(int templateId) {
            this.templateId = templateId;
        }

        public int getRankingSort() {
            return rankingSort;
        }

        public void setRankingSort(int rankingSort) {
            this.rankingSort = rankingSort;
        }

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getMemberNm() {
            return memberNm;
        }

        public void setMemberNm(String memberNm) {
            this.memberNm = memberNm;
        }

        public String getVrUrl() {
            return vrUrl;
        }

        public void setVrUrl(String vrUrl) {
            this.vrUrl = vrUrl;
        }

        public String getVrPic() {
            return vrPic;
        }

        public void setVrPic(String vrPic) {
            this.vrPic = vrPic;
        }

        public String getVrTitle() {
            return vrTitle;
        }

        public void setVrTitle(String vrTitle) {
            this.vrTitle = vrTitle;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public ArrayList<ComPro> getComPro() {
            return comPro;
        }

        public void setComPro(ArrayList<ComPro> comPro) {
            this.comPro = comPro;
        }

        public String getJuli() {
            return juli;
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

        public void setJuli(String juli) {
            this.juli = juli;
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

        public String getIsyear() {
            return isyear;
        }

        public void setIsyear(String isyear) {
            this.isyear = isyear;
        }

        public ArrayList<Scmarket> getScmarket() {
            return scmarket;
        }

        public void setScmarket(ArrayList<Scmarket> scmarket) {
            this.scmarket = scmarket;
        }

        public int getTp() {
            return tp;
        }

        public void setTp(int tp) {
            this.tp = tp;
        }

        public int getIsCount() {
            return isCount;
        }

        public void setIsCount(int isCount) {
            this.isCount = isCount;
        }

        public String getRegaddress() {
            return regaddress;
        }

        public void setRegaddress(String regaddress) {
            this.regaddress = regaddress;
        }

        public String getMerchantNm() {
            return merchantNm;
        }

        public void setMerchantNm(String merchantNm) {
            this.merchantNm = merchantNm;
        }

        public int getIdKey() {
            return idKey;
        }

        public void setIdKey(int idKey) {
            this.idKey = idKey;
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

        public int getIsRz() {
            return isRz;
        }

        public void setIsRz(int isRz) {
            this.isRz = isRz;
        }

        /**
         * Pairs a market id with an int flag; both default to 0, so an unset entry cannot be told
         * apart from one explicitly set to 0.
         */
        public static class Scmarket{

            private int isTj;
            private int marketId;

            public int getIsTj() {
                return isTj;
            }

            public void setIsTj(int isTj) {
                this.isTj = isTj;
            }

            public int getMarketId() {
                return marketId;
            }

            public void setMarketId(int marketId) {
                this.marketId = marketId;
            }
        }

        /**
         * Carries an id and two picture strings; the pic field is declared below the id accessors,
         * which has no effect on behavior.
         */
        public static class ComPro{
            private int id;
            private String smallPic;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            private String pic;

            public String getSmallPic() {
                return smallPic;
            }

            public void setSmallPic(String smallPic) {
                this.smallPic = smallPic;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }
        }
    }


}
