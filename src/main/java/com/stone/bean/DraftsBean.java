/*
 * Holder for one saved draft. It carries the owner's name and userId, title, content, pictures and
 * market, the draft id, a market-sync flag, the chosen category id and name, and a position. All
 * fields are plain getter and setter pairs without checks. An unset int reads as 0 and an unset
 * String as null.
 */
package com.stone.bean;

public class DraftsBean {

    private String name;// 用户名
    private String draftsTitle;// 草稿标题
    private String draftsContent;// 草稿内容
    /**
     * All pictures share one String; the way several pictures are joined into it is up to callers.
     */
    private String draftsPics;// 草稿图片
    private String draftsArea;// 草稿市场
    /**
     * A String id, while userId and currentTpId are ints, so a lookup by draftsId compares text.
     */
    private String draftsId;// 草稿id
    /**
     * An int flag, not a boolean, so any encoding of yes and no is up to callers.
     */
    private int tongbuId;// 是否同步市场
    private int currentTpId;// 选择分类id
    private String tpNm;// 分类名称
    /**
     * Defaults to 0, which is also a valid index, so 0 cannot stand for "unset".
     */
    private int position;
    private int userId;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDraftsTitle() {
        return draftsTitle;
    }

    public void setDraftsTitle(String draftsTitle) {
        this.draftsTitle = draftsTitle;
    }

    public String getDraftsContent() {
        return draftsContent;
    }

    public void setDraftsContent(String draftsContent) {
        this.draftsContent = draftsContent;
    }

    public String getDraftsPics() {
        return draftsPics;
    }

    public void setDraftsPics(String draftsPics) {
        this.draftsPics = draftsPics;
    }

    public String getDraftsArea() {
        return draftsArea;
    }

    public void setDraftsArea(String draftsArea) {
        this.draftsArea = draftsArea;
    }

    public int getTongbuId() {
        return tongbuId;
    }

    public void setTongbuId(int tongbuId) {
        this.tongbuId = tongbuId;
    }

    public int getCurrentTpId() {
        return currentTpId;
    }

    public void setCurrentTpId(int currentTpId) {
        this.currentTpId = currentTpId;
    }

    public String getTpNm() {
        return tpNm;
    }

    public void setTpNm(String tpNm) {
        this.tpNm = tpNm;
    }

    public String getDraftsId() {
        return draftsId;
    }

    public void setDraftsId(String draftsId) {
        this.draftsId = draftsId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

}
