package com.stone.bean;

/**
 * One specification of a shop item and its values (re-parsed from
 * ZhiYingDetailBean.Details.specItem).
 */
public class SpecItemBean {
    private String attributeName;
    private String[] attributeValue;

    public String getAttributeName() {
        return attributeName;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public String[] getAttributeValue() {
        return attributeValue;
    }

    public void setAttributeValue(String[] attributeValue) {
        this.attributeValue = attributeValue;
    }
}
