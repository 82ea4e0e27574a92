/*
 * Holds a reply made of a success flag and a list kept as plain text, plus a nested List type
 * whose three string fields describe one entry; every member is a plain get/set with no checks.
 */
package com.stone.bean;

/**
 * Hot regions offered as filters.
 */
public class ZhuYe_WLremen {
    private boolean state;
    private String list;

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }

    /**
     * Because this nested type is named List, it hides java.util.List anywhere inside this file,
     * and nothing in the class links it to the list field.
     */
    public static class List {
        private String reName;
        private String reNm;
        private String reColor;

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

        public String getReColor() {
            return reColor;
        }

        public void setReColor(String reColor) {
            this.reColor = reColor;
        }
    }
}
