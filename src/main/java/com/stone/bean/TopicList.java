/*
 * Holds one post as mutable fields, each with a getter and setter: an int id, a time, content,
 * tpNm, a video URL and cover picture, and a typed List of the nested PicList entries. Each
 * PicList entry carries only picMini. No value is checked or copied. topicId is 0 and the other
 * fields are null until set.
 */
package com.stone.bean;

import java.util.List;

/**
 * One post in a company's post list.
 */
public class TopicList {
    private int topicId;
    /**
     * A String, so its format is whatever the setter received.
     */
    private String topicTime;
    private String topicContent;
    private String tpNm;
    private String videoUrl;
    private String videoPic;
    /**
     * getPicList returns the stored list itself. It is null, not an empty list, until setPicList
     * runs.
     */
    private List<PicList> picList;

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getTopicTime() {
        return topicTime;
    }

    public void setTopicTime(String topicTime) {
        this.topicTime = topicTime;
    }

    public String getTopicContent() {
        return topicContent;
    }

    public void setTopicContent(String topicContent) {
        this.topicContent = topicContent;
    }

    public String getTpNm() {
        return tpNm;
    }

    public void setTpNm(String tpNm) {
        this.tpNm = tpNm;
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

    public static class PicList {
        private String picMini;

        public String getPicMini() {
            return picMini;
        }

        public void setPicMini(String picMini) {
            this.picMini = picMini;
        }
    }
}
