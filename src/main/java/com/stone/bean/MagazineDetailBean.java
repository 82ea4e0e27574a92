/*
 * Groups four record shapes as static nested classes inside an outer class that has no fields or
 * methods of its own, so the outer type serves only as a namespace. One record holds a typed list
 * of another, the book pictures, while the merchant and link records stand alone. All of them are
 * plain fields with accessors.
 */
package com.stone.bean;

import java.util.List;

/**
 * Shapes read on the magazine detail screen.
 */
public class MagazineDetailBean {

    /**
     * Being static, it needs no outer instance and is reached as MagazineDetailBean.MagazineDetil,
     * spelled as shown.
     */
    public static class MagazineDetil {
        private int merchantId;
        private String pic;
        private String smallPic;
        /**
         * The scale is kept as a string, so any numeric use needs parsing by whoever reads it.
         */
        private String scale;
        /**
         * This list is null until set, so a detail without pages must be checked before iteration.
         */
        private List<BookPic> bookPic;

        public int getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(int merchantId) {
            this.merchantId = merchantId;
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

        public String getScale() {
            return scale;
        }

        public void setScale(String scale) {
            this.scale = scale;
        }

        public List<BookPic> getBookPic() {
            return bookPic;
        }

        public void setBookPic(List<BookPic> bookPic) {
            this.bookPic = bookPic;
        }
    }

    /**
     * Each page picture keeps the pic and originalPic pair plus a name.
     */
    public static class BookPic {
        private String pic;
        private String originalPic;
        private String pname;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getOriginalPic() {
            return originalPic;
        }

        public void setOriginalPic(String originalPic) {
            this.originalPic = originalPic;
        }

        public String getPname() {
            return pname;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }
    }

    /**
     * Holds both idKey and merchantId as separate ints. Nothing here sets one from the other, and
     * both read 0 if unset.
     */
    public static class MagazineMerchant {
        private int idKey;
        private int merchantId;
        private String merchantNm;
        private String product;
        private int isRz;
        private int tp;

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

        public int getTp() {
            return tp;
        }

        public void setTp(int tp) {
            this.tp = tp;
        }
    }

    /**
     * Holds just a name and a url. The class name is spelled MargazineLinks, unlike the other
     * Magazine types, which matters when searching for it.
     */
    public static class MargazineLinks {
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
