/*
 * Carries a production-area reply: status and paging, a typed detail record for the area, and ads
 * and rows held as raw strings. AdList and Rows give the shape of one entry of those strings, and
 * Rows in turn holds a typed ArrayList of ComPro picture records. ProdectLogos is not referenced
 * by any field here, and nothing in this class converts the strings into entries. Accessors set
 * and return fields directly.
 */
package com.stone.bean;

import java.util.ArrayList;

/**
 * Reply of queryAppWebMapDetail: production-area detail with its ads, and its enterprise or
 * product rows (t=1, t=2).
 */
public class ChangquDetailBean {
    /**
     * Read through getState, not isState; it is a primitive, so it is false until set.
     */
    private boolean state;
    private String msg;
    /**
     * total and pageSize are ints defaulting to 0. Because rows is held as a string, nothing here
     * checks that the number of entries matches them.
     */
    private int total;
    private int pageSize;
    /**
     * The only typed object at the top level; it is null until set.
     */
    private ChangquDetailBeanDetail detail;
    /**
     * Spelled adlist in lowercase while the entry class is AdList, so the accessors are named
     * getAdlist and setAdlist.
     */
    private String adlist;
    private String rows;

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

    public ChangquDetailBeanDetail getDetail() {
        return detail;
    }

    public void setDetail(ChangquDetailBeanDetail detail) {
        this.detail = detail;
    }

    public String getAdlist() {
        return adlist;
    }

    public void setAdlist(String adlist) {
        this.adlist = adlist;
    }

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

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
     * Area header. juli here, and longitude and latitude in Rows, are Strings, so any distance or
     * coordinate math needs parsing first and must handle null or non-numeric text.
     */
    public static class ChangquDetailBeanDetail {
        private String mapNm;
        private String province;
        private String city;
        private String area;
        private String juli;
        /**
         * tags is a single String, and no splitting is done here.
         */
        private String tags;

        public String getMapNm() {
            return mapNm;
        }

        public void setMapNm(String mapNm) {
            this.mapNm = mapNm;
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

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }
    }

    /**
     * Single-picture record used as the element type of Rows.comPro.
     */
    public static class ComPro {
        private String smallPic;

        public String getSmallPic() {
            return smallPic;
        }

        public void setSmallPic(String smallPic) {
            this.smallPic = smallPic;
        }
    }

    /**
     * Has the same three picture fields as BaojiaBeans.Rows plus pname; no field in this class is
     * of this type.
     */
    public static class ProdectLogos {
        private String pname;
        private String pic;
        private String smallPic;
        private String originalPic;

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
    }

    /**
     * One entry of rows. tp is a plain int with no range check, idKey reads 0 when absent, and
     * templateId and isRz are ints like the same-named fields of AdList.
     */
    public static class Rows {
        private int idKey;
        private String merchantNm;
        private String headPic;
        /**
         * product is free text, kept separately from the comPro pictures.
         */
        private String product;
        private int tp;
        private int isRz;
        private int templateId;
        private String province;
        private String city;
        private String area;
        private String juli;
        private String longitude;
        private String latitude;
        /**
         * The only typed list in the file, and null until set, so code looping over it must check
         * for null as well as for an empty list. The setter keeps the given list itself, so later
         * changes to that list show through getComPro.
         */
        private ArrayList<ComPro> comPro;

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

        public int getTp() {
            return tp;
        }

        public void setTp(int tp) {
            this.tp = tp;
        }

        public int getIsRz() {
            return isRz;
        }

        public void setIsRz(int isRz) {
            this.isRz = isRz;
        }

        public int getTemplateId() {
            return templateId;
        }

        public void setTemplateId(int templateId) {
            this.templateId = templateId;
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

        public ArrayList<ComPro> getComPro() {
            return comPro;
        }

        public void setComPro(ArrayList<ComPro> comPro) {
            this.comPro = comPro;
        }
    }
}
