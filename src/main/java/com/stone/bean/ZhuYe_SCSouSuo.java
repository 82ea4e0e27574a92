/*
 * Holds one paged market search reply; unlike most sibling beans its rows are a typed List of
 * ZhuYe_SCSouSuo_itemBeans, so items are usable without parsing text. state, msg, total and
 * pageSize are plain values with no cross-checks.
 */
package com.stone.bean;

import java.util.List;

/**
 * Paged market list of queryWebScmarketType1.
 */
public class ZhuYe_SCSouSuo {
    private boolean state;
    private String msg;
    private int total;
    private int pageSize;
    /**
     * Null until set, so code iterating getRows must handle null as well as an empty list; the
     * getter returns the stored list, not a copy.
     */
    private List<ZhuYe_SCSouSuo_itemBeans> rows;

    public boolean getState() {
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

    public List<ZhuYe_SCSouSuo_itemBeans> getRows() {
        return rows;
    }

    public void setRows(List<ZhuYe_SCSouSuo_itemBeans> rows) {
        this.rows = rows;
    }

    /**
     * One market entry keyed by tpId, which reads 0 when never set; num and zdgm are text, so
     * numeric comparison needs parsing.
     */
    public static class ZhuYe_SCSouSuo_itemBeans {
        private int tpId;
        private String tpNm;
        private String address;
        private String num;
        private String zdgm;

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

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getZdgm() {
            return zdgm;
        }

        public void setZdgm(String zdgm) {
            this.zdgm = zdgm;
        }
    }
}
