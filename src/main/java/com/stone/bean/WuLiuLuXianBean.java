/*
 * Uses the same outer layout as the other paged beans: state, msg, total, pageSize and a String
 * rows. A nested rows class holds one route as source and address names and phones. Nothing here
 * computes anything, and every value is exactly what its setter received.
 */
package com.stone.bean;

/**
 * Paged own logistics routes of queryWebUserLogisticsLuXian.
 */
public class WuLiuLuXianBean {
    private boolean state;
    private String msg;
    private int total;
    private int pageSize;
    /**
     * A raw String; the nested rows type below is not built from it here. The field and the class
     * coexist under one name because one is a variable and the other a type.
     */
    private String rows;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    /**
     * One route. A new instance has id 0 and every String null until set. The phone fields are
     * text, so leading zeros and symbols are kept exactly as entered.
     */
    public static class rows {
        private int id;
        private String sourceNm;
        private String sourceTel;
        private String addrNm;
        private String addrTel;
        private String step;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSourceNm() {
            return sourceNm;
        }

        public void setSourceNm(String sourceNm) {
            this.sourceNm = sourceNm;
        }

        public String getSourceTel() {
            return sourceTel;
        }

        public void setSourceTel(String sourceTel) {
            this.sourceTel = sourceTel;
        }

        public String getAddrNm() {
            return addrNm;
        }

        public void setAddrNm(String addrNm) {
            this.addrNm = addrNm;
        }

        public String getAddrTel() {
            return addrTel;
        }

        public void setAddrTel(String addrTel) {
            this.addrTel = addrTel;
        }

        public String getStep() {
            return step;
        }

        public void setStep(String step) {
            this.step = step;
        }
    }
}
