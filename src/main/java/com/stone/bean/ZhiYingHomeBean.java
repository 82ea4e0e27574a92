/*
 * Holds one reply that mixes several lists: rows, goodsZx, adList and productOffer are each kept
 * as one String. The nested classes AdList, GoodsZx, ProductOffer and ZRows each describe one
 * entry, but none of the String fields is turned into those objects here. The class does no
 * parsing or checking. Ints start at 0, Strings at null and state at false.
 */
package com.stone.bean;

/**
 * Composite reply of queryWebAppShopIndex (shop home).
 */
public class ZhiYingHomeBean {
    private boolean state;
    private String msg;
    /**
     * A plain counter starting at 0, like pageSize below. No method here checks that pageSize is
     * above 0 before anything divides by it.
     */
    private int total;
    private int pageSize;
    private String title;
    /**
     * Named rows while the nested entry class is ZRows; the outer class keeps only this String.
     */
    private String rows;
    private String goodsZx;
    /**
     * The field names adList, goodsZx and productOffer differ from the nested class names only in
     * the case of the first letter. Java treats them as separate names, and each field holds a
     * String, not entries of that class.
     */
    private String adList;
    private String productOffer;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    public String getGoodsZx() {
        return goodsZx;
    }

    public void setGoodsZx(String goodsZx) {
        this.goodsZx = goodsZx;
    }

    public String getAdList() {
        return adList;
    }

    public void setAdList(String adList) {
        this.adList = adList;
    }

    public String getProductOffer() {
        return productOffer;
    }

    public void setProductOffer(String productOffer) {
        this.productOffer = productOffer;
    }

    /**
     * One ad entry holding several ids and flags as ints. merchantId and marketId can both be set
     * at once, and every int reads 0 when unset, so 0 cannot be told apart from a value that was
     * never supplied.
     */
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
     * One goods entry. Its price is text, unlike the int prices in ProductOffer, so mixing the two
     * needs a parse first.
     */
    public static class GoodsZx {
        private int id;
        private String goodsName;
        private String price;
        private String smallPic;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getSmallPic() {
            return smallPic;
        }

        public void setSmallPic(String smallPic) {
            this.smallPic = smallPic;
        }
    }

    /**
     * A price range entry with minPrice and maxPrice as ints, which hold only whole numbers up to
     * 2147483647. Nothing here keeps minPrice at or below maxPrice. A reader that needs an ordered
     * range should take Math.min and Math.max of the two: 80 and 50 give 50 to 80.
     */
    public static class ProductOffer {
        private int id;
        private String productName;
        private int minPrice;
        private int maxPrice;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public int getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(int minPrice) {
            this.minPrice = minPrice;
        }

        public int getMaxPrice() {
            return maxPrice;
        }

        public void setMaxPrice(int maxPrice) {
            this.maxPrice = maxPrice;
        }
    }

    /**
     * One entry with names, a picture and an int status. Details.status in the detail bean is a
     * String, so a value from one can be compared with the other only after conversion.
     */
    public static class ZRows {
        private int id;
        private String tpNm;
        private String subNm;
        private String tpPic;
        private int status;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTpNm() {
            return tpNm;
        }

        public void setTpNm(String tpNm) {
            this.tpNm = tpNm;
        }

        public String getSubNm() {
            return subNm;
        }

        public void setSubNm(String subNm) {
            this.subNm = subNm;
        }

        public String getTpPic() {
            return tpPic;
        }

        public void setTpPic(String tpPic) {
            this.tpPic = tpPic;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
