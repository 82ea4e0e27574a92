package com.stone.bean;

/**
 * One title/value line of a shop item's attributes (re-parsed from
 * ZhiYingDetailBean.Details.attributes).
 */
public class AttributesBean {
    private String title;
    private String value;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
