/*
 * Extends BaseBean with a list of type items, each holding an int id, a name and a picture string.
 * getProType and setProType pass the same ArrayList reference in and out, so a change made through
 * either is seen by both.
 */
package com.stone.bean;

import java.util.ArrayList;

public class StoneTypeBean extends BaseBean {

    /**
     * Java serialization compares this value with the one recorded in a stream. A different value
     * makes deserialization fail.
     */
    private static final long serialVersionUID = 4474465099415957768L;
    private ArrayList<StoneTypeItem> protype;

    public ArrayList<StoneTypeItem> getProType() {
        return protype;
    }

    public void setProType(ArrayList<StoneTypeItem> protype) {
        this.protype = protype;
    }

    public static class StoneTypeItem {
        private int tpId;
        private String tpNm;
        private String pic;

        public int getTpId() {
            return tpId;
        }

        public void setTpId(int tpId) {
            this.tpId = tpId;
        }

        public String getTpNm() {
            return tpNm;
        }

        public void setTpNm(String tpNm) {
            this.tpNm = tpNm;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
