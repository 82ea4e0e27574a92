/*
 * Holds one paged stone-list response: state and message, the paging numbers pageNo, total,
 * totalPage and pageSize, the item rows, a second item list stoneTj, and lists of ad and type
 * entries. Unlike the other beans in this package, these lists are typed java.util.List fields of
 * the nested classes rather than raw Strings. Getters and setters hand list references through
 * unchanged, so mutating a returned list changes the bean's contents. The paging numbers are
 * stored as given; no method derives one from another or checks them against each other.
 */
package com.stone.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure. Adding, removing
 * or retyping a field changes that value, and objects serialized before the change then fail to
 * deserialize.
 */
public class StonedetailsBeans implements Serializable {

    private boolean state;
    private String msg;
    /**
     * The paging values arrive as separate ints. For example, total 45 with pageSize 20 fits
     * totalPage 3 (45/20 rounded up), but that relation is not enforced here.
     */
    private int pageNo;
    private int total;
    private int totalPage;
    private int pageSize;
    /**
     * rows is null until setRows is called, so callers must handle a null list as well as an empty
     * one.
     */
    private List<Stonedetails_ItemBeans> rows;
    /**
     * Stonedetails_ItemBeans, Stonedetails_AdList and Stonedetails_TypeList all implement
     * Serializable, so Java serialization of this object also covers the entries of AdList and
     * typeList.
     */
    private List<Stonedetails_AdList> AdList;
    private List<Stonedetails_TypeList> typeList;

    /**
     * stoneTj uses the same item type as rows, so one item class serves both lists.
     */
    private List<Stonedetails_ItemBeans> stoneTj;

    public List<Stonedetails_ItemBeans> getStoneTj() {
        return stoneTj;
    }

    public void setStoneTj(List<Stonedetails_ItemBeans> stoneTj) {
        this.stoneTj = stoneTj;
    }

    /**
     * Only isState exists for the boolean, as in StoneAdBean and StoneTypeBeans.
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

    public List<Stonedetails_ItemBeans> getRows() {
        return rows;
    }

    public void setRows(List<Stonedetails_ItemBeans> rows) {
        this.rows = rows;
    }

    public List<Stonedetails_AdList> getAdList() {
        return AdList;
    }

    public void setAdList(List<Stonedetails_AdList> adList) {
        AdList = adList;
    }

    public List<Stonedetails_TypeList> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<Stonedetails_TypeList> typeList) {
        this.typeList = typeList;
    }


    /**
     * Has the same four fields as StoneTypeBeans.TypeList, but implements Serializable so entries
     * can be written with the outer object.
     */
    public static class Stonedetails_TypeList implements Serializable {

        private String pic;
        private String tpNm;
        private int tpId;
        private int isType;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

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

        public int getIsType() {
            return isType;
        }

        public void setIsType(int isType) {
            this.isType = isType;
        }
    }

    /**
     * Its 14 fields match StoneAdBean.AdList one for one, templateId included. This one is
     * Serializable, and it is the only ad-entry type here that is held in a typed list.
     */
    public static class Stonedetails_AdList implements Serializable {

        private int merchantId;
        private int adId;
        private int tp;
        private String pic;
        private int templateId;
        private int marketId;
        private String url;
        private String mbNum;
        private int heightNum;
        private int widthNum;
        private int pageNum;
        private int isRz;
        private int isTj;
        private int mtp;

        /**
         * templateId is 0 when unset, which reads the same as an explicit 0.
         */
        public int getTemplateId() {
            return templateId;
        }

        public void setTemplateId(int templateId) {
            this.templateId = templateId;
        }



        public int getMtp() {
            return mtp;
        }

        public void setMtp(int mtp) {
            this.mtp = mtp;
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

        public int getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(int merchantId) {
            this.merchantId = merchantId;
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

    /**
     * This item class implements Serializable on its own, so single items can be passed where
     * Serializable is required. The ad and type entries can be passed that way too.
     */
    public static class Stonedetails_ItemBeans implements Serializable {

        private int id;
        private int isXp;
        private String pic;
        private String tpNm;
        private String smallPic;
        private String originalPic;
        private String pname;
        /**
         * firstChar is a free String, so nothing limits it to a single character.
         */
        private String firstChar;
        private int    isTj;
        private int    ispid;

        private String colour; //颜色
        private String caddr; //产地

        /**
         * These two booleans use is-getters with setters named setEmpty and setZiMu, so bean tools
         * that follow that pattern see the properties as empty and ziMu.
         */
        private boolean isEmpty;
        private boolean isZiMu;
        /**
         * The field is stored as an int, so values other than those listed in the comment are kept
         * as they are.
         */
        private int isGroup; //是否分组 0否 1是
        /**
         * groupCount is a plain int set by the caller. It is not computed from isGroup or from any
         * list, so the two can disagree.
         */
        private int groupCount; //分组子项数量



        public int getIsGroup() {
            return isGroup;
        }

        public void setIsGroup(int isGroup) {
            this.isGroup = isGroup;
        }

        public int getGroupCount() {
            return groupCount;
        }

        public void setGroupCount(int groupCount) {
            this.groupCount = groupCount;
        }

        public String getCaddr() {
            return caddr;
        }

        public void setCaddr(String caddr) {
            this.caddr = caddr;
        }

        public String getColour() {
            return colour;
        }

        public void setColour(String colour) {
            this.colour = colour;
        }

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

        public String getOriginalPic() {
            return originalPic;
        }

        public void setOriginalPic(String originalPic) {
            this.originalPic = originalPic;
        }

        public int getIsXp() {
            return isXp;
        }

        public void setIsXp(int isXp) {
            this.isXp = isXp;
        }


        /**
         * Returns the stored flag, not whether the item holds data. A newly built item reports
         * false until setEmpty(true) is called.
         */
        public boolean isEmpty() {
            return isEmpty;
        }

        public void setEmpty(boolean isEmpty) {
            this.isEmpty = isEmpty;
        }

        /**
         * Like isEmpty, this only returns the flag set through setZiMu. It is false by default.
         */
        public boolean isZiMu() {
            return isZiMu;
        }

        public void setZiMu(boolean isZiMu) {
            this.isZiMu = isZiMu;
        }

        public String getTpNm() {
            return tpNm;
        }

        public void setTpNm(String tpNm) {
            this.tpNm = tpNm;
        }

        public String getSmallPic() {
            return smallPic;
        }

        public void setSmallPic(String smallPic) {
            this.smallPic = smallPic;
        }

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

        /**
         * Returns whatever setFirstChar stored. The value is not derived from pname or from any
         * other field.
         */
        public String getFirstChar() {
            return firstChar;
        }

        public void setFirstChar(String firstChar) {
            this.firstChar = firstChar;
        }

        /**
         * id is an int and reads 0 when unset, so an item with id 0 looks the same as one that was
         * never given an id.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
