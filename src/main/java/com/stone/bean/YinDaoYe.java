/*
 * Holds a response made of a state flag, a message, a list payload stored as a String, the AutoRun
 * and Timer settings, several imService fields, a HomeAd string and an isbtn flag. The nested List
 * type models one entry that can describe a merchant, through mtp, marketId, isTj, isRz and isSh.
 * The same type can also describe an ad, through adId, url, pic and the height, width and page
 * numbers. The accessors store and return values without checks.
 */
package com.stone.bean;

public class YinDaoYe {

    private String msg;
    /**
     * Even though a nested List class exists, this field is a plain String and not a collection of
     * List entries.
     */
    private String list;

    public boolean isbtn() {
        return isbtn;
    }

    public void setIsbtn(boolean isbtn) {
        this.isbtn = isbtn;
    }

    private boolean isbtn;
    private boolean state;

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

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }

    /**
     * This field is capitalized, like Timer and HomeAd. Their setters assign without this. because
     * the lowercase parameter names differ from the field names.
     */
    private int AutoRun;
    private int Timer;
    private String imServiceId;
    private String imServiceName;
    private String imServiceAvatar;
    private String HomeAd;

    public String getImServiceId() {
        return imServiceId;
    }

    public int getAutoRun() {
        return AutoRun;
    }

    public void setAutoRun(int autoRun) {
        AutoRun = autoRun;
    }

    public int getTimer() {
        return Timer;
    }

    public void setTimer(int timer) {
        Timer = timer;
    }

    public void setImServiceId(String imServiceId) {
        this.imServiceId = imServiceId;
    }

    public String getImServiceName() {
        return imServiceName;
    }

    public void setImServiceName(String imServiceName) {
        this.imServiceName = imServiceName;
    }

    public String getImServiceAvatar() {
        return imServiceAvatar;
    }

    public void setImServiceAvatar(String imServiceAvatar) {
        this.imServiceAvatar = imServiceAvatar;
    }

    public String getHomeAd() {
        return HomeAd;
    }

    public void setHomeAd(String homeAd) {
        HomeAd = homeAd;
    }



    /**
     * Inside YinDaoYe the simple name List refers to this nested type, so code here that needs
     * java.util.List must write it fully qualified. The class is static nested, so an entry needs
     * no enclosing instance.
     */
    public static class List{

        private int mtp; //商家类型 1货通天下 2 便民服务
        private int marketId;
        private int isTj;

        /**
         * Unset int flags read as 0, which under the notes means not certified for isRz and not
         * yet reviewed for isSh.
         */
        private int isRz;   //1已认证
        private int isSh; //0未审核，1已审核通过，2已审核不通过


        public int getIsSh() {
            return isSh;
        }

        public void setIsSh(int isSh) {
            this.isSh = isSh;
        }

        public int getMtp() {
            return mtp;
        }

        public void setMtp(int mtp) {
            this.mtp = mtp;
        }

        public int getMarketId() {
            return marketId;
        }

        public void setMarketId(int marketId) {
            this.marketId = marketId;
        }

        public int getIsTj() {
            return isTj;
        }

        public void setIsTj(int isTj) {
            this.isTj = isTj;
        }

        public int getIsRz() {
            return isRz;
        }

        public void setIsRz(int isRz) {
            this.isRz = isRz;
        }


        private int adId;  //广告id 跳转url的时候需要用到
        private String url;   //广告跳转url

        /**
         * These values are stored exactly as given, and nothing here checks that the height, width
         * or page number is positive.
         */
        private int heightNum;
        private int widthNum;
        private int pageNum;

        private String mbNum; //商户手机号 广告全部为此字段
        private String pic;       //广告图片
        /**
         * The notes on this field and on mbNum say that ad entries fill these same fields, so one
         * List type serves both merchant rows and ad rows.
         */
        private int merchantId;   //商户id  广告全部为-1

        public int getAdId() {
            return adId;
        }

        public void setAdId(int adId) {
            this.adId = adId;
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

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public int getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(int merchantId) {
            this.merchantId = merchantId;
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
    }
}
