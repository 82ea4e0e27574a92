/*
 * Holds one comment: integer ids, the author name, text and picture, a position, and its replies
 * as a list of RcBean. Fields are set and read directly with no checks.
 */
package com.stone.bean;

import java.util.List;

/**
 * One comment on a circle post, with the replies under it.
 */
public class CommentItemBean {
    /**
     * An Integer, not an int, so it can be null, while the other ids read 0 when never set;
     * unboxing a null commentId into an int throws NullPointerException.
     */
    private Integer commentId;
    private int topicId;
    private int topicMemberId;
    private int memberId;
    private String memberNm;
    private String content;
    private String pic;
    /**
     * Plain int with no range check; it is 0 when unset.
     */
    private int position;
    /**
     * The setter stores the given list reference without copying it, and the field is null until
     * set, so callers must check for null before iterating.
     */
    private List<RcBean> rcList;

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

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List<RcBean> getRcList() {
        return rcList;
    }

    public void setRcList(List<RcBean> rcList) {
        this.rcList = rcList;
    }
}
