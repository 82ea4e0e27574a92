/*
 * Holds a status flag, a message, two paging counts and two bodies as raw strings. It also
 * declares two nested record types, one that inherits every field and one for tab ids and names.
 */
package com.stone.bean;

/**
 * Paged magazine list of queryAppWebBookList with its type tabs.
 */
public class MagazineListBean {
    private boolean state;
    private String msg;
    private int total;
    private int pageSize;
    /**
     * The rows and typeList fields stay as text. Neither the Rows nor the TypeList type is
     * referenced by a field, so neither is filled by this class itself.
     */
    private String rows;
    private String typeList;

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

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    public String getTypeList() {
        return typeList;
    }

    public void setTypeList(String typeList) {
        this.typeList = typeList;
    }

    /** One book; the list hands its rows to MagazineDetailActivity, which reads them as MarbleBean.BookList. */
    public static class Rows extends MarbleBean.BookList {
    }

    /**
     * Has the same shape as JingZhuangBeans_Protype (an int tpId and a tpNm) but is a separate
     * type.
     */
    public static class TypeList {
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
}
