/*
 * Holder for six String fields, each with a getter and setter: material id, material grade,
 * thickness, processing type, and a minimum and maximum price. The prices are stored as text, and
 * nothing here checks that they are numeric or that minimum does not exceed maximum.
 */
package com.stone.bean;

public class BaoJiaFabuBean {

    private String id;// 物料
    private String materialGrade;// 材质分类
    private String thickness;//厚度
    private String processed;//加工类
    /**
     * Compare prices only after parsing: as Strings "9" sorts after "10".
     */
    private String minPrice;// 最小价格
    private String maxPrice;// 最大价格

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMaterialGrade() {
        return materialGrade;
    }

    public void setMaterialGrade(String materialGrade) {
        this.materialGrade = materialGrade;
    }

    public String getThickness() {
        return thickness;
    }

    public void setThickness(String thickness) {
        this.thickness = thickness;
    }

    public String getProcessed() {
        return processed;
    }

    public void setProcessed(String processed) {
        this.processed = processed;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }
}
