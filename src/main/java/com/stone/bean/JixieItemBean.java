/*
 * Holds a status flag, two paging counts and seven bodies stored as raw strings: the rows, three
 * ad lists and three further lists. It has no message field and no nested types, so this class
 * does no parsing of the bodies.
 */
package com.stone.bean;

/**
 * Composite reply of queryWebAppMerchineHome (machinery tab).
 */
public class JixieItemBean {
    private boolean state;
    private int total;
    private int pageSize;
    /**
     * Every list here is text rather than a typed list. A reply that sets none of them leaves
     * these fields null, while an unset total or pageSize stays 0.
     */
    private String rows;
    /**
     * The three numbered ad fields are independent, and nothing here requires them to be filled
     * together or in order.
     */
    private String adList1;
    private String adList2;
    private String adList3;
    private String qiyeList;
    private String typeList;
    private String productList;

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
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

    public String getAdList3() {
        return adList3;
    }

    public void setAdList3(String adList3) {
        this.adList3 = adList3;
    }

    public String getQiyeList() {
        return qiyeList;
    }

    public void setQiyeList(String qiyeList) {
        this.qiyeList = qiyeList;
    }

    public String getTypeList() {
        return typeList;
    }

    public void setTypeList(String typeList) {
        this.typeList = typeList;
    }

    public String getProductList() {
        return productList;
    }

    public void setProductList(String productList) {
        this.productList = productList;
    }
}
