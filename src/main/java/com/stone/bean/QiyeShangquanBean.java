/*
 * Holds a status flag, a message, two counters and three typed lists, each with a plain getter and
 * setter and no other logic. Unlike the String-backed list fields of the neighbouring beans,
 * merchantType, tpPage and AdList hold element objects directly: MerchantType and AdList entries
 * are the nested types declared here, and tpPage holds PoastList elements. Nothing validates or
 * copies the lists, and each getter returns the very list that was passed to its setter.
 */
package com.stone.bean;

import java.util.List;

public class QiyeShangquanBean {

    /**
     * Boxed, so it is null until set, and unboxing an unset value throws NullPointerException.
     */
    private Boolean state;
    private String msg;
    /**
     * total and pageSize are stored independently; no page count is derived from them here.
     */
    private int total;
    private int pageSize;
    private List<MerchantType> merchantType;
    private List<PoastList> tpPage;
    /**
     * The field and the nested class share the name AdList without clash, because Java keeps type
     * and variable names apart; the accessors expose the property as adList.
     */
    private List<AdList> AdList;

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

    public List<PoastList> getTpPage() {
        return tpPage;
    }

    public void setTpPage(List<PoastList> tpPage) {
        this.tpPage = tpPage;
    }

    /**
     * java.util.List written out in full is the same type as the imported List used elsewhere in
     * this class.
     */
    public java.util.List<AdList> getAdList() {
        return AdList;
    }

    /**
     * The parameter adList differs from the field only in case, so the assignment needs no this.
     */
    public void setAdList(java.util.List<AdList> adList) {
        AdList = adList;
    }

    public List<MerchantType> getMerchantType() {
        return merchantType;
    }

    public void setMerchantType(List<MerchantType> merchantType) {
        this.merchantType = merchantType;
    }

    /**
     * One entry of the AdList list; every int defaults to 0 and every String to null, so a
     * merchantId or templateId of 0 cannot be told apart from a value that was never set.
     */
    public static class AdList {

        private int adId;
        private int tp;
        private int isRz;
        private int isTj;
        private String xpic;
        private int marketId;
        private int mtp;
        private String url;
        /**
         * mbNum is a String, while the size fields widthNum and heightNum are ints; nothing here
         * checks any of them for range.
         */
        private String mbNum;
        private int widthNum;
        private int heightNum;
        private int merchantId;
        private int pageNum;
        private String pic;
        private int templateId;

        public int getTemplateId() {
            return templateId;
        }

        public void setTemplateId(int templateId) {
            this.templateId = templateId;
        }

        public int getAdId() {
            return adId;
        }

        public void setAdId(int adId) {
            this.adId = adId;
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

        public int getIsTj() {
            return isTj;
        }

        public void setIsTj(int isTj) {
            this.isTj = isTj;
        }

        public String getXpic() {
            return xpic;
        }

        public void setXpic(String xpic) {
            this.xpic = xpic;
        }

        public int getMarketId() {
            return marketId;
        }

        public void setMarketId(int marketId) {
            this.marketId = marketId;
        }

        public int getMtp() {
            return mtp;
        }

        public void setMtp(int mtp) {
            this.mtp = mtp;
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

        public int getWidthNum() {
            return widthNum;
        }

        public void setWidthNum(int widthNum) {
            this.widthNum = widthNum;
        }

        public int getHeightNum() {
            return heightNum;
        }

        public void setHeightNum(int heightNum) {
            this.heightNum = heightNum;
        }

        public int getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(int merchantId) {
            this.merchantId = merchantId;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }

    /**
     * One entry of merchantType. It has the same eight fields as QuartzBean.GTypeList but is a
     * separate type, so values move between the two only by copying field by field.
     */
    public static class MerchantType {

        private String tpNm;
        private int tpId;
        private String pic;
        private String spath;
        private int sortId;
        private String tpSubnm;
        /**
         * Because its first two letters are upper case, the JavaBeans rules keep the property name
         * PId for getPId and setPId rather than lowering it to pId.
         */
        private int PId;
        private int isCount;

        public String getTpNm() {
            return tpNm;
        }

        public void setTpNm(String tpNm) {
            this.tpNm = tpNm;
        }

        public int getTpId() {
            return tpId;
        }

        public void setTpId(int tpId) {
            this.tpId = tpId;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getSpath() {
            return spath;
        }

        public void setSpath(String spath) {
            this.spath = spath;
        }

        public int getSortId() {
            return sortId;
        }

        public void setSortId(int sortId) {
            this.sortId = sortId;
        }

        public String getTpSubnm() {
            return tpSubnm;
        }

        public void setTpSubnm(String tpSubnm) {
            this.tpSubnm = tpSubnm;
        }

        public int getPId() {
            return PId;
        }

        public void setPId(int PId) {
            this.PId = PId;
        }

        public int getIsCount() {
            return isCount;
        }

        public void setIsCount(int isCount) {
            this.isCount = isCount;
        }
    }
}
