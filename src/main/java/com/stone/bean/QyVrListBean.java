/*
 * Holds a primitive boolean state, a message, two counters and two text fields, plus three nested
 * entry types, all with plain getters and setters and no logic. The nested rows type carries a
 * List of QyVrListBean_Vr and an ArrayList of QyVrListBean_Scmarket. The outer rows and AdList
 * fields, however, are Strings, so the outer class never refers to any nested type. Each getter
 * returns the same object its setter received.
 */
package com.stone.bean;

import java.util.ArrayList;
import java.util.List;

public class QyVrListBean {

    /**
     * Primitive boolean, so it reads false when never set and cannot be null, unlike the boxed
     * Boolean state of the neighbouring beans; the getter uses the is prefix that JavaBeans allows
     * for primitive booleans.
     */
    private boolean state;
    private String msg;
    private int total;
    private int pageSize;
    /**
     * The String field rows and the nested class rows share a name without conflict, since Java
     * separates variable and type names; the field holds text, not rows objects.
     */
    private String rows;
    private String AdList;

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

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    public String getAdList() {
        return AdList;
    }

    public void setAdList(String adList) {
        AdList = adList;
    }

    /**
     * One media item of a rows entry; id and merchantId default to 0, and pic, originalPic, url
     * and vrtitle default to null until set.
     */
    public static class QyVrListBean_Vr {

        private int id;
        private int merchantId;
        private String pic;
        private String originalPic;
        private String url;
        private int isType;
        private String vrtitle;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOriginalPic() {
            return originalPic;
        }

        public void setOriginalPic(String originalPic) {
            this.originalPic = originalPic;
        }

        public int getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(int merchantId) {
            this.merchantId = merchantId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getIsType() {
            return isType;
        }

        public void setIsType(int isType) {
            this.isType = isType;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getVrtitle() {
            return vrtitle;
        }

        public void setVrtitle(String vrtitle) {
            this.vrtitle = vrtitle;
        }
    }

    /**
     * Has the same two int fields as QiYe.Rows.Scmarket but is a separate type, so the two are not
     * interchangeable.
     */
    public static class QyVrListBean_Scmarket {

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
     * One entry; its int fields default to 0 and its String and list fields to null, so a caller
     * must check vr and scmarket for null before iterating.
     */
    public static class rows {

        private int idKey;
        private String province;
        private String city;
        private String area;
        private String isyear;
        private String merchantNm;
        private String headPic;
        private String product;
        private int isRz;
        /**
         * vr is typed as List, so any List implementation is accepted, while scmarket below is
         * ArrayList and its setter rejects other List types at compile time.
         */
        private List<QyVrListBean_Vr> vr;
        private ArrayList<QyVrListBean_Scmarket> scmarket;
        private String regaddress;
        private int isCount;
        /**
         * vrCount is stored independently of vr; nothing here makes it equal vr.size(), so a row
         * with vrCount 3 may carry a null vr list.
         */
        private int vrCount;
        private int tp;
        private int templateId;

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

        public int getIdKey() {
            return idKey;
        }

        public void setIdKey(int idKey) {
            this.idKey = idKey;
        }

        public String getRegaddress() {
            return regaddress;
        }

        public void setRegaddress(String regaddress) {
            this.regaddress = regaddress;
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

        public int getVrCount() {
            return vrCount;
        }

        public void setVrCount(int vrCount) {
            this.vrCount = vrCount;
        }

        public String getMerchantNm() {
            return merchantNm;
        }

        public void setMerchantNm(String merchantNm) {
            this.merchantNm = merchantNm;
        }

        public int getIsRz() {
            return isRz;
        }

        public void setIsRz(int isRz) {
            this.isRz = isRz;
        }

        public int getTp() {
            return tp;
        }

        public void setTp(int tp) {
            this.tp = tp;
        }

        public String getProduct() {
            return product;
        }

        public void setProduct(String product) {
            this.product = product;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public List<QyVrListBean_Vr> getVr() {
            return vr;
        }

        public void setVr(List<QyVrListBean_Vr> vr) {
            this.vr = vr;
        }

        public ArrayList<QyVrListBean_Scmarket> getScmarket() {
            return scmarket;
        }

        public void setScmarket(ArrayList<QyVrListBean_Scmarket> scmarket) {
            this.scmarket = scmarket;
        }
    }
}
