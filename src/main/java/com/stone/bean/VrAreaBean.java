/*
 * Holds a state flag and a region list kept as one String, plus a nested class for one region
 * entry with two name Strings.
 */
package com.stone.bean;

/**
 * Reply of queryWebAppVrProvince: the regions to filter VR lists by.
 */
public class VrAreaBean {
    private boolean state;
    private String cityList;

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getCityList() {
        return cityList;
    }

    public void setCityList(String cityList) {
        this.cityList = cityList;
    }

    /**
     * This nested class is named List, which hides java.util.List for simple-name use inside
     * VrAreaBean, so code here that needs the collection type has to write its full name.
     */
    public static class List {
        private String reName;
        private String reNm;

        public String getReName() {
            return reName;
        }

        public void setReName(String reName) {
            this.reName = reName;
        }

        public String getReNm() {
            return reNm;
        }

        public void setReNm(String reNm) {
            this.reNm = reNm;
        }
    }
}
