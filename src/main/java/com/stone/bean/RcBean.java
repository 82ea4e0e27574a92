/*
 * Stores one reply under a comment: the ids of the comment, topic, topic member and replying
 * member, two names, the reply text, a picture string and a position. All members are direct field
 * writes and reads with no validation.
 */
package com.stone.bean;

/**
 * One reply under a circle comment.
 */
public class RcBean {
    /**
     * commentId is a boxed Integer while the other ids are int, so it can be null. It reads null
     * until set, and unboxing that null into an int throws a NullPointerException.
     */
    private Integer commentId;
    /**
     * topicId, topicMemberId and memberId are primitive ints, so an unset one reads 0 and cannot
     * be told apart from an explicit 0.
     */
    private int topicId;
    private int topicMemberId;
    private int memberId;
    private String memberNm;
    private String rcNm;
    private String content;
    private String pic;
    private int rcPosition;

    public Integer getCommentId() {
        return commentId;
    }

    public void setCommentId(Integer commentId) {
        this.commentId = commentId;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public int getTopicMemberId() {
        return topicMemberId;
    }

    public void setTopicMemberId(int topicMemberId) {
        this.topicMemberId = topicMemberId;
    }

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

    public String getRcNm() {
        return rcNm;
    }

    public void setRcNm(String rcNm) {
        this.rcNm = rcNm;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setRcPosition(int rcPosition) {
        this.rcPosition = rcPosition;
    }
}
