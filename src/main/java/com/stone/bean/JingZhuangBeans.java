/*
 * Holds one page of list entries plus three side lists (ads, styles and types), each a typed list
 * of a nested record, together with a status flag, a message and two paging counts. The nested
 * records are plain fields with accessors. The outer class does no lookup between them, so an
 * entry's type name and the type list are linked only by matching values, not by reference.
 */
package com.stone.bean;

import java.util.List;

/**
 * Paged decoration-case list (queryWebAppHardCoverIndex and the case sub-pages) with ads, styles
 * and space types.
 */
public class JingZhuangBeans {
    private boolean state;
    private String msg;
    private int total;
    private int pageSize;
    /**
     * Each of the four lists is null until set, and they may differ in length; no list is indexed
     * by another.
     */
    private List<Jingzhuang_ItemBeans> rows;
    private List<Jingzhuang_Adbeans> adList;
    private List<JingZhuangBeans_Styles> styles;
    /**
     * The field name protype is kept as written. Renaming it would change the accessor names
     * getProtype and setProtype.
     */
    private List<JingZhuangBeans_Protype> protype;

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

    public List<Jingzhuang_ItemBeans> getRows() {
        return rows;
    }

    public void setRows(List<Jingzhuang_ItemBeans> rows) {
        this.rows = rows;
    }

    public List<Jingzhuang_Adbeans> getAdList() {
        return adList;
    }

    public void setAdList(List<Jingzhuang_Adbeans> adList) {
        this.adList = adList;
    }

    public List<JingZhuangBeans_Styles> getStyles() {
        return styles;
    }

    public void setStyles(List<JingZhuangBeans_Styles> styles) {
        this.styles = styles;
    }

    public List<JingZhuangBeans_Protype> getProtype() {
        return protype;
    }

    public void setProtype(List<JingZhuangBeans_Protype> protype) {
        this.protype = protype;
    }

    /**
     * Pairs a numeric id with a display name. Entries in rows carry only the name in tpNm and no
     * tpId, so matching an entry back to one of these records has to go by name.
     */
    public static class JingZhuangBeans_Protype {
        private int tpId;
        private String tpNm;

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
    }

    /**
     * Has the same shape as JingZhuangStyleBean.StyleItem (an int id and a name) but is a distinct
     * type, so a list of one cannot be assigned to a field of the other.
     */
    public static class JingZhuangBeans_Styles {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Each ad has a picture and a link plus several int ids and flags. Because these are
     * primitives they read 0 when never set, so a 0 cannot be told apart from an absent value.
     */
    public static class Jingzhuang_Adbeans {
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
     * One entry of the page holds an id, name, picture, type name and ispid, all primitives or
     * strings with no nested objects.
     */
    public static class Jingzhuang_ItemBeans {
        private int id;
        private String hname;
        private String pic;
        private String tpNm;
        private int ispid;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getHname() {
            return hname;
        }

        public void setHname(String hname) {
            this.hname = hname;
        }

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

        public int getIspid() {
            return ispid;
        }

        public void setIspid(int ispid) {
            this.ispid = ispid;
        }
    }
}
