/*
 * Holds one reply that carries two parts: a page of posts in tpPage and the position tabs in
 * position, both kept as Strings. Paging figures total and pageSize sit beside them along with a
 * state flag and a message. The nested RPosition bean has an id and a name for one tab. Nothing
 * here parses or checks values.
 */
package com.stone.bean;

/**
 * Reply of queryAppWebTopicPositionIndex: a page of posts and the position tabs.
 */
public class RecommendListBean {
    private boolean state;
    private String msg;
    private int total;
    private int pageSize;
    /**
     * tpPage and position are independent Strings, and setting one leaves the other untouched;
     * each is null until set.
     */
    private String tpPage;
    private String position;

    /**
     * The accessor is getState rather than isState.
     */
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

    public String getTpPage() {
        return tpPage;
    }

    public void setTpPage(String tpPage) {
        this.tpPage = tpPage;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * A static nested bean, so it can be created on its own; id defaults to 0 and name to null.
     */
    public static class RPosition {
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
}
