/*
 * Holds one paged reply as mutable fields: status, message, total, pageSize and rows, each with a
 * getter and setter and no other logic. rows is a String, while the nested static Rows class lays
 * out one address entry, so no field here holds Rows objects. Unset fields keep Java defaults:
 * false, 0 and null.
 */
package com.stone.bean;

/**
 * Paged receiver addresses of queryWebReceiverList.
 */
public class UserCenterReceiver {
    private boolean state;
    private String msg;
    private int total;
    /**
     * total and pageSize are independent ints. No check links them to each other or to rows, and
     * both are 0 until set.
     */
    private int pageSize;
    private String rows;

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

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    /**
     * Address entry. Province, city, area and address are separate Strings, and nothing checks
     * that they form one consistent address.
     */
    public static class Rows {
        private int id;
        private String receiverName;
        /**
         * A String, so leading zeros or a plus sign are kept exactly as given.
         */
        private String receiverMobile;
        private String receiverProvince;
        private String receiverCity;
        private String receiverArea;
        private String receiverAddress;
        /**
         * An int rather than a boolean, and 0 when unset. Nothing here limits how many entries are
         * marked as the default.
         */
        private int isDefault;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public void setReceiverName(String receiverName) {
            this.receiverName = receiverName;
        }

        public String getReceiverMobile() {
            return receiverMobile;
        }

        public void setReceiverMobile(String receiverMobile) {
            this.receiverMobile = receiverMobile;
        }

        public String getReceiverProvince() {
            return receiverProvince;
        }

        public void setReceiverProvince(String receiverProvince) {
            this.receiverProvince = receiverProvince;
        }

        public String getReceiverCity() {
            return receiverCity;
        }

        public void setReceiverCity(String receiverCity) {
            this.receiverCity = receiverCity;
        }

        public String getReceiverArea() {
            return receiverArea;
        }

        public void setReceiverArea(String receiverArea) {
            this.receiverArea = receiverArea;
        }

        public String getReceiverAddress() {
            return receiverAddress;
        }

        public void setReceiverAddress(String receiverAddress) {
            this.receiverAddress = receiverAddress;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }
    }
}
