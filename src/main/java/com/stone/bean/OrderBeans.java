/*
 * Carries one paged order-list reply: a status flag, a message, paging counts and the rows section
 * as a single String. Rows describes one order and holds its line items as an ArrayList of
 * OrderItem. Once a caller has parsed rows into Rows objects, each order's items are already
 * typed. Fields have plain getters and setters with no checks.
 */
package com.stone.bean;

import java.util.ArrayList;

/**
 * Paged order list of querWebUserOrder.
 */
public class OrderBeans {
    private boolean state;
    private String msg;
    private int total;
    private int pageSize;
    private String rows;

    /**
     * This boolean getter is named isState here, while several sibling beans use getState for the
     * same field.
     */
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
     * One line of an order. num is an int count and price a String, so a line total such as 2 ×
     * "12.50" needs the price parsed first.
     */
    public static class OrderItem {
        private String goodsName;
        private int num;
        private String price;
        private String smallPic;
        private String specValue;

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getSmallPic() {
            return smallPic;
        }

        public void setSmallPic(String smallPic) {
            this.smallPic = smallPic;
        }

        public String getSpecValue() {
            return specValue;
        }

        public void setSpecValue(String specValue) {
            this.specValue = specValue;
        }
    }

    public static class Rows {
        /**
         * orderId is a long, unlike the int ids in the other beans, so narrowing it to int could
         * overflow.
         */
        private long orderId;
        /**
         * type and status are ints with no range checks, and both read 0 when unset.
         */
        private int type;
        private int status;
        /**
         * payment is a String, so an amount must be parsed before any arithmetic.
         */
        private String payment;
        private String shippingCode;
        private String shippingName;
        /**
         * Declared as ArrayList, so the setter only accepts that class and not any List. The list
         * is stored as given, not copied.
         */
        private ArrayList<OrderItem> orderItem;

        public long getOrderId() {
            return orderId;
        }

        public void setOrderId(long orderId) {
            this.orderId = orderId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getPayment() {
            return payment;
        }

        public void setPayment(String payment) {
            this.payment = payment;
        }

        public String getShippingCode() {
            return shippingCode;
        }

        public void setShippingCode(String shippingCode) {
            this.shippingCode = shippingCode;
        }

        public String getShippingName() {
            return shippingName;
        }

        public void setShippingName(String shippingName) {
            this.shippingName = shippingName;
        }

        public ArrayList<OrderItem> getOrderItem() {
            return orderItem;
        }

        public void setOrderItem(ArrayList<OrderItem> orderItem) {
            this.orderItem = orderItem;
        }
    }
}
