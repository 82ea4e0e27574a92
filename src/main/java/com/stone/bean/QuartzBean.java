/*
 * Holds a status flag, a message, two counters, the int adListRow and seven further text fields,
 * each with a plain getter and setter and no other logic. The list-like fields rows, typeList,
 * adList1, adList2, qiyeList, hardcoverList and tejiaList are Strings, not lists of the nested
 * GTypeList or HardCover types, and the outer class never references those types.
 */
package com.stone.bean;

public class QuartzBean {

    /**
     * Boxed Boolean: it is null until setState is called, and unboxing null throws
     * NullPointerException.
     */
    private Boolean state;
    private String msg;
    private int total;
    private int pageSize;
    private String rows;
    private String typeList;
    /**
     * adList1 and adList2 are separate String fields that are set and read independently; nothing
     * links them.
     */
    private String adList1;
    private String adList2;
    private String qiyeList;
    private String hardcoverList;
    /**
     * Unlike its neighbours this field is an int; it is stored as given, is not derived from the
     * content of adList1 or adList2, and defaults to 0.
     */
    private int adListRow;
    private String tejiaList;

    public String getTejiaList() {
        return tejiaList;
    }

    public void setTejiaList(String tejiaList) {
        this.tejiaList = tejiaList;
    }

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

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

    public String getAdList1() {
        return adList1;
    }

    public void setAdList1(String adList1) {
        this.adList1 = adList1;
    }

    public String getAdList2() {
        return adList2;
    }

    public void setAdList2(String adList2) {
        this.adList2 = adList2;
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

    public String getTypeList() {
        return typeList;
    }

    public void setTypeList(String typeList) {
        this.typeList = typeList;
    }

    public String getQiyeList() {
        return qiyeList;
    }

    public void setQiyeList(String qiyeList) {
        this.qiyeList = qiyeList;
    }

    public String getHardcoverList() {
        return hardcoverList;
    }

    public void setHardcoverList(String hardcoverList) {
        this.hardcoverList = hardcoverList;
    }

    public int getAdListRow() {
        return adListRow;
    }

    public void setAdListRow(int adListRow) {
        this.adListRow = adListRow;
    }

    /**
     * Has the same eight fields as QiyeShangquanBean.MerchantType but is a distinct type, so
     * values move between them only by copying each field.
     */
    public static class GTypeList {

        private String tpNm;
        private int tpId;
        private String pic;
        private String spath;
        private int sortId;
        private String tpSubnm;
        /**
         * JavaBeans naming keeps the property as PId, since its first two letters are upper case.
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


    /**
     * Has the same id, pic and smallPic fields as QiYe.Rows.ComPro yet is a separate type; id
     * defaults to 0 and both pictures to null.
     */
    public static class HardCover {

        private String pic;
        private String smallPic;
        private int id;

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

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

}
