/*
 * Describes one entry of a circle post feed, which is either a post or an ad placed into it. Post
 * entries use the topic, member, video and list fields, while ad entries use isAd together with
 * pic, url and mtp. Nothing here stops both sets from being filled. The picture, comment and
 * praise lists are typed, holding PicList, CommentItemBean and PraiseList items, and selected is a
 * separate boolean that starts false.
 */
package com.stone.bean;

import java.util.List;

/**
 * One circle post; ad fields are filled by the client when an ad is put into a feed.
 */
public class PoastList {
    /**
     * topicId is an int, so a post that was never filled in reads 0.
     */
    private int topicId;
    private String topicTitle;
    private String topicContent;
    /**
     * topicTime is a String, so ordering posts by time compares text unless the caller parses it.
     */
    private String topicTime;
    private String tpNm;
    private int tp;
    private String tags;
    private String area;
    private int memberId;
    private String memberNm;
    private String memberHead;
    /**
     * merchantId is a String here, while marketId next to it, and merchantId in the other beans,
     * are ints.
     */
    private String merchantId;
    private int marketId;
    /**
     * isRz, isTj and isVideo are ints, not booleans, and each reads 0 when unset.
     */
    private int isRz;
    private int isTj;
    private String imName;
    private String tel;
    private int isVideo;
    private String videoUrl;
    private String videoPic;
    /**
     * The three lists are null until set and are stored as given, so the caller's list object is
     * shared, not copied.
     */
    private List<PicList> picList;
    private List<CommentItemBean> commentList;
    private List<PraiseList> praiseList;
    /**
     * Starts false, so an entry is not marked as an ad until setIsAd(true) is called.
     */
    private boolean isAd;
    /**
     * pic, url and mtp sit beside isAd for ad entries. Post entries carry their pictures in
     * picList instead.
     */
    private String pic;
    private String url;
    private int mtp;
    /**
     * Starts false, and nothing in this class reads it.
     */
    private boolean selected;

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public String getTopicContent() {
        return topicContent;
    }

    public void setTopicContent(String topicContent) {
        this.topicContent = topicContent;
    }

    public String getTopicTime() {
        return topicTime;
    }

    public void setTopicTime(String topicTime) {
        this.topicTime = topicTime;
    }

    public String getTpNm() {
        return tpNm;
    }

    public void setTpNm(String tpNm) {
        this.tpNm = tpNm;
    }

    public int getTp() {
        return tp;
    }

    public void setTp(int tp) {
        this.tp = tp;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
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

    public String getMemberHead() {
        return memberHead;
    }

    public void setMemberHead(String memberHead) {
        this.memberHead = memberHead;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public int getMarketId() {
        return marketId;
    }

    public void setMarketId(int marketId) {
        this.marketId = marketId;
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

    public String getImName() {
        return imName;
    }

    public void setImName(String imName) {
        this.imName = imName;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getIsVideo() {
        return isVideo;
    }

    public void setIsVideo(int isVideo) {
        this.isVideo = isVideo;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoPic() {
        return videoPic;
    }

    public void setVideoPic(String videoPic) {
        this.videoPic = videoPic;
    }

    public List<PicList> getPicList() {
        return picList;
    }

    public void setPicList(List<PicList> picList) {
        this.picList = picList;
    }

    public List<CommentItemBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentItemBean> commentList) {
        this.commentList = commentList;
    }

    public List<PraiseList> getPraiseList() {
        return praiseList;
    }

    public void setPraiseList(List<PraiseList> praiseList) {
        this.praiseList = praiseList;
    }

    public boolean isAd() {
        return isAd;
    }

    public void setIsAd(boolean isAd) {
        this.isAd = isAd;
    }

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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
