/*
 * Holds one page of posts as a typed list, alongside a status flag, a message, two paging counts
 * and two picture strings for the member. All of these are plain fields with accessors.
 */
package com.stone.bean;

import java.util.List;

/**
 * Paged circle posts of topicList, with the member's head and background pictures.
 */
public class GroupPostListBean {
    private boolean state;
    private String msg;
    private int total;
    private int pageSize;
    /**
     * These are single strings for the whole page, not values per post.
     */
    private String memberHead;
    private String memberBgPic;
    /**
     * Unlike the string bodies in several sibling beans, this list is typed. It is null until set,
     * so check it before iterating.
     */
    private List<PoastList> tpPage;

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

    public String getMemberHead() {
        return memberHead;
    }

    public void setMemberHead(String memberHead) {
        this.memberHead = memberHead;
    }

    public String getMemberBgPic() {
        return memberBgPic;
    }

    public void setMemberBgPic(String memberBgPic) {
        this.memberBgPic = memberBgPic;
    }

    public List<PoastList> getTpPage() {
        return tpPage;
    }

    public void setTpPage(List<PoastList> tpPage) {
        this.tpPage = tpPage;
    }
}
