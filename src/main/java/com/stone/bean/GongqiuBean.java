/*
 * A flat reply holder with a status flag, a message, two paging counts and two bodies kept as raw
 * strings, and no nested types.
 */
package com.stone.bean;

/**
 * Paged circle feed of queryAppWebTopicIndex with the ads mixed into it.
 */
public class GongqiuBean {
    private boolean state;
    private String msg;
    private int total;
    private int pageSize;
    /**
     * Both the page of entries and the ad list stay as unparsed text, and this class neither
     * parses nor merges them.
     */
    private String tpPage;
    private String adList;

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

    public String getTpPage() {
        return tpPage;
    }

    public void setTpPage(String tpPage) {
        this.tpPage = tpPage;
    }

    public String getAdList() {
        return adList;
    }

    public void setAdList(String adList) {
        this.adList = adList;
    }
}
