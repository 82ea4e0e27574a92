/*
 * Pairs a state flag with stoneSpec, kept as text; the nested StoneSpec type gives the shape of
 * one entry, but nothing here parses the text into it.
 */
package com.stone.bean;

/**
 * Reply of queryWebAppShopGoodsSpec: the specifications of a stone sold in the shop.
 */
public class ZhiYingMailBean {
    private boolean state;
    private String stoneSpec;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getStoneSpec() {
        return stoneSpec;
    }

    public void setStoneSpec(String stoneSpec) {
        this.stoneSpec = stoneSpec;
    }

    public static class StoneSpec {
        private int id;
        private String specValue;
        /**
         * Kept as a String, so no rounding or arithmetic happens here; a caller must parse it
         * before comparing prices.
         */
        private String price;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSpecValue() {
            return specValue;
        }

        public void setSpecValue(String specValue) {
            this.specValue = specValue;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
