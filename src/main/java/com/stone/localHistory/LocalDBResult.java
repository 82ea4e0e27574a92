/*
 * Holds one page of local history rows plus the table's total row count, so the list screen can
 * decide whether more pages remain.
 */
package com.stone.localHistory;

import java.util.ArrayList;

public class LocalDBResult {
    private ArrayList<LocalHistoryModel> dbArray;
    private int count;

    public ArrayList<LocalHistoryModel> getDbArray() {
        return dbArray;
    }

    public void setDbArray(ArrayList<LocalHistoryModel> dbArray) {
        this.dbArray = dbArray;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
