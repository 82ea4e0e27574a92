/*
 * Holds the id, name and head picture of one member in a post's praise list. memberId reads 0 and
 * the strings read null until set.
 */
package com.stone.bean;

/**
 * One member who praised a circle post.
 */
public class PraiseList {
    private int memberId;
    private String memberNm;
    private String memberHead;

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getMemberNm() {
        return memberNm;
    }

    public void setMemberNm(String memberNm) {
        this.memberNm = memberNm;
    }

    public String getMemberHead() {
        return memberHead;
    }

    public void setMemberHead(String memberHead) {
        this.memberHead = memberHead;
    }
}
