/*
 * Plain mutable holder for one history entry, with a setter for each field and a getter for all
 * but isRz, so isRz can be written but not read back through this class.
 */
package com.stone.localHistory;

/**
 * One row of the local browsing history, or (isDate) a date heading between rows.
 */
public class LocalHistoryModel {
    private int tp;
    private int isType;
    private int toId;
    private String title;
    private int isRz;
    private String time;
    /**
     * Read through isDate(); headings and history rows share this one type, so a single list can
     * hold both in order.
     */
    private boolean date;

    public int getTp() {
        return tp;
    }

    public void setTp(int tp) {
        this.tp = tp;
    }

    public int getIsType() {
        return isType;
    }

    public void setIsType(int isType) {
        this.isType = isType;
    }

    public int getToId() {
        return toId;
    }

    public void setToId(int toId) {
        this.toId = toId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIsRz(int isRz) {
        this.isRz = isRz;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isDate() {
        return date;
    }

    public void setDate(boolean date) {
        this.date = date;
    }
}
