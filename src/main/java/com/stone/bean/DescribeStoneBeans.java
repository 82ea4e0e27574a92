/*
 * Carries the reply for one stone: state and msg for the outcome, total and pageSize for paging,
 * the stone record in detail, the text fields detailPic, hotAdd and rows, and two int counters.
 * Nested types shape the data: DescribeStoneBeans_Detail for the stone itself, and
 * DescribeStoneBeans_Rows for one supplier entry. Supplier entries list small picture items
 * through DescribeStoneBeans_Rows_Details and DescribeStoneBeans_Rows_ProdectLogos. Accessors
 * store and return values unchanged, so the reply has no checks and needs no call order.
 */
package com.stone.bean;

import java.util.List;

/**
 * Reply of queryWebAppStoneDetail: stone detail, or a page of its suppliers or pictures.
 */
public class DescribeStoneBeans {
    /**
     * state defaults to false until setState runs, so a freshly built instance reports false.
     */
    private boolean state;
    private String msg;
    private int total;
    private int pageSize;
    /**
     * detail holds one nested record, not a list, and stays null until setDetail runs.
     */
    private DescribeStoneBeans_Detail detail;
    private String detailPic;
    private String hotAdd;
    /**
     * rows is a String, not a list of DescribeStoneBeans_Rows; the text is stored verbatim and no
     * code here splits it into supplier entries.
     */
    private String rows;
    /**
     * cjCount and scCount are independent ints with default 0; the class does not relate them to
     * total or to each other.
     */
    private int cjCount;
    private int scCount;

    /**
     * Uses isState, the JavaBeans form for a boolean getter, unlike the getState used by
     * ConversitionDetailBean and ConversitionListBean.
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

    public DescribeStoneBeans_Detail getDetail() {
        return detail;
    }

    public void setDetail(DescribeStoneBeans_Detail detail) {
        this.detail = detail;
    }

    public String getDetailPic() {
        return detailPic;
    }

    public void setDetailPic(String detailPic) {
        this.detailPic = detailPic;
    }

    public String getHotAdd() {
        return hotAdd;
    }

    public void setHotAdd(String hotAdd) {
        this.hotAdd = hotAdd;
    }

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    public int getCjCount() {
        return cjCount;
    }

    public void setCjCount(int cjCount) {
        this.cjCount = cjCount;
    }

    public int getScCount() {
        return scCount;
    }

    public void setScCount(int scCount) {
        this.scCount = scCount;
    }

    /**
     * The single stone record: an int id, the text fields pname, oname, tpNm, colour and caddr,
     * point and price held as strings rather than numbers, an int clicks, and three picture
     * strings.
     */
    public static class DescribeStoneBeans_Detail {
        private int id;
        private String pname;
        private String oname;
        private String tpNm;
        private String colour;
        private String caddr;
        private String point;
        /**
         * price is a String, so any formatting the server sends is kept and no arithmetic happens
         * here.
         */
        private String price;
        private int clicks;
        private String pic;
        private String smallPic;
        /**
         * Each of the three picture strings is independent; setting one leaves pic and smallPic
         * untouched.
         */
        private String originalPic;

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

        public String getOname() {
            return oname;
        }

        public void setOname(String oname) {
            this.oname = oname;
        }

        public String getTpNm() {
            return tpNm;
        }

        public void setTpNm(String tpNm) {
            this.tpNm = tpNm;
        }

        public String getColour() {
            return colour;
        }

        public void setColour(String colour) {
            this.colour = colour;
        }

        public String getCaddr() {
            return caddr;
        }

        public void setCaddr(String caddr) {
            this.caddr = caddr;
        }

        public String getPoint() {
            return point;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getClicks() {
            return clicks;
        }

        public void setClicks(int clicks) {
            this.clicks = clicks;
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
    }

    /**
     * One supplier entry: idKey, merchantNm, marketId and marketNm, location text from province
     * down to area, coordinates and juli as strings, int flags isRz and isTj, templateId and
     * rankingSort, an album string and two lists of small picture items.
     */
    public static class DescribeStoneBeans_Rows {
        private int idKey;
        private String merchantNm;
        private int marketId;
        private String marketNm;
        private String headPic;
        private String product;
        private String tpNm;
        private String province;
        private String city;
        private String area;
        /**
         * longitude and latitude are Strings, so any numeric use needs parsing first; the bean
         * itself computes nothing from them.
         */
        private String juli;
        private String longitude;
        private String latitude;
        /**
         * isRz and isTj are plain ints; the class holds whatever value is set and attaches no
         * meaning to particular values.
         */
        private int isRz;
        private int isTj;
        private int templateId;
        /**
         * rankingSort is only stored; this bean does not order anything by it.
         */
        private int rankingSort;
        private String album;
        /**
         * details and prodectLogos are stored by reference: the setter keeps the list it receives
         * and the getter hands back that same list, so changes made through either side show in
         * the bean. Both stay null until set.
         */
        private List<DescribeStoneBeans_Rows_Details> details;
        private List<DescribeStoneBeans_Rows_ProdectLogos> prodectLogos;

        public int getIdKey() {
            return idKey;
        }

        public void setIdKey(int idKey) {
            this.idKey = idKey;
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

        public String getAlbum() {
            return album;
        }

        public void setAlbum(String album) {
            this.album = album;
        }

        public List<DescribeStoneBeans_Rows_Details> getDetails() {
            return details;
        }

        public void setDetails(List<DescribeStoneBeans_Rows_Details> details) {
            this.details = details;
        }

        public List<DescribeStoneBeans_Rows_ProdectLogos> getProdectLogos() {
            return prodectLogos;
        }

        public void setProdectLogos(List<DescribeStoneBeans_Rows_ProdectLogos> prodectLogos) {
            this.prodectLogos = prodectLogos;
        }
    }

    /**
     * Declares the same three fields with the same types as DescribeStoneBeans_Rows_ProdectLogos,
     * yet the two are distinct classes, so a list of one cannot be passed to the other's setter.
     */
    public static class DescribeStoneBeans_Rows_Details {
        private int id;
        private String pname;
        private String smallPic;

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

        public String getSmallPic() {
            return smallPic;
        }

        public void setSmallPic(String smallPic) {
            this.smallPic = smallPic;
        }
    }

    /**
     * Same shape as DescribeStoneBeans_Rows_Details, kept as its own type for the prodectLogos
     * list.
     */
    public static class DescribeStoneBeans_Rows_ProdectLogos {
        private int id;
        private String pname;
        private String smallPic;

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

        public String getSmallPic() {
            return smallPic;
        }

        public void setSmallPic(String smallPic) {
            this.smallPic = smallPic;
        }
    }
}
