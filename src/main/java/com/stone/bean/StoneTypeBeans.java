/*
 * Holds one category-page response: a state flag and message, plus the ad area, marble, griate,
 * others, rows and type lists, each kept as a raw String. The nested Rows, TypeList and AdList
 * classes are standalone holders for single entries. No field of the outer class has their types,
 * and this class does not parse the Strings into them. All accessors are plain reads and writes
 * with no checks.
 */
package com.stone.bean;

public class StoneTypeBeans {
    //    TypeList:科目分组,AdList:自定义区域
    private boolean state;
    private String msg;
    /**
     * The String field AdList and the nested class AdList share a name, which Java permits because
     * fields and types are looked up separately. setAdList assigns the field without this, since
     * its parameter is adList.
     */
    private String AdList;
    private String marble;  //大理石
    private String griate; //花岗岩
    private String others; //其他
    private String rows; //符石热销
    private String typeList; //分类列表


    /**
     * typeList uses a lowercase field name, unlike AdList. Its accessors still follow the usual
     * getX and setX pattern.
     */
    public String getTypeList() {
        return typeList;
    }

    public void setTypeList(String typeList) {
        this.typeList = typeList;
    }

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    /**
     * Only an is-prefixed getter exists for state here, whereas SplashBean offers both getState
     * and isState.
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

    public String getAdList() {
        return AdList;
    }

    public void setAdList(String adList) {
        AdList = adList;
    }

    public String getMarble() {
        return marble;
    }

    public void setMarble(String marble) {
        this.marble = marble;
    }

    public String getGriate() {
        return griate;
    }

    public void setGriate(String griate) {
        this.griate = griate;
    }

    public String getOthers() {
        return others;
    }

    public void setOthers(String others) {
        this.others = others;
    }

    /**
     * One entry of the row list, with an int id, int flags isXp, isTj and ispid, three picture
     * strings, a name and tgId. Every int reads 0 until it is set, and every String reads null.
     */
    public static class Rows {
        private int id;
        private int isXp;
        private String pic;
        private String smallPic;
        private String originalPic;
        private int isTj;
        private String pname;
        private int ispid;

        /**
         * getTgId and setTgId use the tgId field that is declared just below them; Java allows a
         * field to be declared after the methods that use it.
         */
        public int getTgId() {
            return tgId;
        }

        public void setTgId(int tgId) {
            this.tgId = tgId;
        }

        private int tgId;
        public int getIspid() {
            return ispid;
        }

        public void setIspid(int ispid) {
            this.ispid = ispid;
        }
        public int getIsTj() {
            return isTj;
        }

        public void setIsTj(int isTj) {
            this.isTj = isTj;
        }

        public String getPname() {
            return pname;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIsXp() {
            return isXp;
        }

        public void setIsXp(int isXp) {
            this.isXp = isXp;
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

    //科目分组
    public static class TypeList {
        /**
         * One type entry with a picture, an int isType, an int tpId and a name. isType is stored
         * as given, with no range check.
         */
        private String pic;
        private int isType;
        private int tpId;
        private String tpNm;

        public int getIsType() {
            return isType;
        }

        public void setIsType(int isType) {
            this.isType = isType;
        }

        public int getTpId() {
            return tpId;
        }

        public void setTpId(int tpId) {
            this.tpId = tpId;
        }

        public String getTpNm() {
            return tpNm;
        }

        public void setTpNm(String tpNm) {
            this.tpNm = tpNm;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }

    //自定义区域
    public static class AdList {

        /**
         * Carries the same fields as StoneAdBean.AdList except templateId, which this entry does
         * not have.
         */
        private int adId;
        private int merchantId;
        private int mtp;
        private String pic;
        private String url;
        private String mbNum;
        private int heightNum;

        public int getMtp() {
            return mtp;
        }

        public void setMtp(int mtp) {
            this.mtp = mtp;
        }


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

        /**
         * getTp and setTp, like getMarketId and setMarketId, use fields declared further down,
         * after heightNum's accessors.
         */
        public int getTp() {
            return tp;
        }

        public void setTp(int tp) {
            this.tp = tp;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public int getMarketId() {
            return marketId;
        }

        public void setMarketId(int marketId) {
            this.marketId = marketId;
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

        /**
         * Size and page numbers are plain ints, with no check that they are positive. An entry
         * whose sizes were never set reads widthNum 0 and pageNum 0.
         */
        private int widthNum;
        private int pageNum;
        private int tp;
        private int marketId;
        private int isTj;
        private int isRz;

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
