/*
 * Holds one reply as mutable fields: a status flag, a message, and one detail object. The detail's
 * picture list is a typed ArrayList of the nested PicList class. The two nested classes are static
 * and are linked only through that picList field. Nothing here copies, checks or defaults a value
 * beyond Java's own defaults: false for the boolean, 0 for ints and null for references.
 */
package com.stone.bean;

import java.util.ArrayList;

/**
 * Reply of tooperAppWebTopic: a post being edited.
 */
public class SupplyChangeBean {
    private boolean state;
    private String msg;
    /**
     * Null until set. getTopicDetail returns the stored instance itself, so changes made through
     * it show up in this reply.
     */
    private SupplyChangeBeanDetail topicDetail;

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

    public SupplyChangeBeanDetail getTopicDetail() {
        return topicDetail;
    }

    public void setTopicDetail(SupplyChangeBeanDetail topicDetail) {
        this.topicDetail = topicDetail;
    }

    /**
     * Picture entry with an int picId, which is 0 when unset, and four Strings: pic, picCut,
     * picMini and oldpic. No code relates these fields to each other or checks them.
     */
    public static class PicList {
        private int picId;
        private String pic;
        private String picCut;
        private String picMini;
        private String oldpic;

        public int getPicId() {
            return picId;
        }

        public void setPicId(int picId) {
            this.picId = picId;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getPicCut() {
            return picCut;
        }

        public void setPicCut(String picCut) {
            this.picCut = picCut;
        }

        public String getPicMini() {
            return picMini;
        }

        public void setPicMini(String picMini) {
            this.picMini = picMini;
        }

        public String getOldpic() {
            return oldpic;
        }

        public void setOldpic(String oldpic) {
            this.oldpic = oldpic;
        }
    }

    /**
     * Static detail type. tpId is an int and tpNm a String, stored separately with nothing keeping
     * them in step.
     */
    public static class SupplyChangeBeanDetail {
        private int tpId;
        private String tpNm;
        private String position;
        private String positionName;
        private String topicTitle;
        private String topicContent;
        private String area;
        /**
         * An int rather than a boolean, so any value it receives is kept as given. It is 0 when
         * unset.
         */
        private int isComment;
        /**
         * videoUrl and videoPic are independent Strings, so either may be set without the other.
         */
        private String videoUrl;
        private String videoPic;
        /**
         * Declared as ArrayList rather than List, so setPicList accepts only an ArrayList. The
         * getter returns the stored list itself, which is null, not empty, until set.
         */
        private ArrayList<PicList> picList;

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

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getPositionName() {
            return positionName;
        }

        public void setPositionName(String positionName) {
            this.positionName = positionName;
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

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public int getIsComment() {
            return isComment;
        }

        public void setIsComment(int isComment) {
            this.isComment = isComment;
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

        public ArrayList<PicList> getPicList() {
            return picList;
        }

        public void setPicList(ArrayList<PicList> picList) {
            this.picList = picList;
        }
    }
}
