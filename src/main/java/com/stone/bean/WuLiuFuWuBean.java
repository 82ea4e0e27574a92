/*
 * Holds one page of a reply: a state flag, a message, two counts and the row data as one String. A
 * nested rows class holds a single row with text, a sort number and two picture fields. Setters
 * only store and getters only return; nothing is computed or checked.
 */
package com.stone.bean;

/**
 * Paged own logistics services of queryWebUserLogisticsService.
 */
public class WuLiuFuWuBean {
    private boolean state;
    private String msg;
    private int total;
    private int pageSize;
    /**
     * The field rows and the nested class rows share a name, and Java keeps them apart because one
     * is a variable and the other a type. The field stays a String that is not parsed into rows
     * objects here.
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

    public static class rows {
        private int id;
        private String title;
        private String content;
        /**
         * A plain int that reads 0 when unset, so rows whose sort was never set tie at 0 when
         * ordered by it.
         */
        private int sort;
        private String pic;
        private String smallPic;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getSmallPic() {
            return smallPic;
        }

        public void setSmallPic(String smallPic) {
            this.smallPic = smallPic;
        }
    }
}
