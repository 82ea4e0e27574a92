/*
 * Holds one advertisement slot entry as plain fields with getters and setters and no checks: ids,
 * an image and a link, a size in whole numbers, the slot position, and a type and a verification
 * flag.
 */
package com.stone.bean;

public class ShouYe_GuanGao {
        private int adId;
        private int merchantId;
        private String pic;
        private String url;
        /**
         * mbNum is a String while every other number here is an int, so it is kept as text.
         */
        private String mbNum;
        /**
         * heightNum and widthNum are ints, so a ratio such as 300 / 750 computed in int arithmetic
         * gives 0; convert to float first.
         */
        private int heightNum;
        private int widthNum;
        /**
         * An unset pageNum reads as 0, the first slot in the comment.
         */
        private int pageNum;//广告图位(0:首页广告图位,  1:圈子专区广告图   2:市场广告图   3:报价广告图 )
        private int tp; //(0:普通、1:实采、2:电商、3:视频体验、4:公司)
        private int isRz; //是否认证(0:否  1:是)

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMbNum() {
        return mbNum;
    }

    public void setMbNum(String mbNum) {
        this.mbNum = mbNum;
    }

    public int getHeightNum() {
        return heightNum;
    }

    public void setHeightNum(int heightNum) {
        this.heightNum = heightNum;
    }

    public int getWidthNum() {
        return widthNum;
    }

    public void setWidthNum(int widthNum) {
        this.widthNum = widthNum;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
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
}
