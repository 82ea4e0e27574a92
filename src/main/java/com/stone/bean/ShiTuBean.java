/*
 * Mutable holder of one result's image URL, tag text, title, keyword and a last flag. It contains
 * no logic.
 */
package com.stone.bean;

/**
 * One image-search result, filled by the client from the queryWebStoneImg reply.
 */
public class ShiTuBean {
    private String imgUrl;
    /**
     * A single String, not a list, despite the field's name.
     */
    private String tagsList;
    private String title;
    private String keyword;
    /**
     * Reads false until setLast is called.
     */
    private boolean last;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTagsList() {
        return tagsList;
    }

    public void setTagsList(String tagsList) {
        this.tagsList = tagsList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setLast(boolean last) {
        this.last = last;
    }
}
