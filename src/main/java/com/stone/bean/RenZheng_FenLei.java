/*
 * Holds a boxed status flag, a message and the text field tlist, and declares a nested tlist type
 * that pairs an int id with a name. The outer field is a String, not a list of tlist objects, and
 * Java keeps the same-named field and class apart.
 */
package com.stone.bean;

public class RenZheng_FenLei {

    private Boolean state;
    private String msg;
    private String tlist;

    public Boolean getState() {
        return state;
    }

    public void setState(Boolean state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTlist() {
        return tlist;
    }

    public void setTlist(String tlist) {
        this.tlist = tlist;
    }

    public static class tlist {

        private int tpId;
        private String tpNm;

        public String getTpNm() {
            return tpNm;
        }

        public void setTpNm(String tpNm) {
            this.tpNm = tpNm;
        }

        public int getTpId() {
            return tpId;
        }

        public void setTpId(int tpId) {
            this.tpId = tpId;
        }
    }
}
