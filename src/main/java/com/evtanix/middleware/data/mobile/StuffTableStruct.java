/*
 * Holds one table reply as public fields with plain getters. Each column's data is found by its
 * head id, not by its position, and getData gives null for an id the map does not contain.
 */
package com.evtanix.middleware.data.mobile;

import java.util.Map;

import unnamed.ResponseStruct;

/**
 * A table reply: row and column counts, column heads with their ids, and each column's data by id.
 */
public class StuffTableStruct implements ResponseStruct {
    public int row;
    public int col;
    public String[] tableHead;
    public int[] tableHeadId;
    public Map<Integer, String[]> data;

    public int getRow() {
        return row;
    }

    public int getCol() {
        return col;
    }

    public String[] getTableHead() {
        return tableHead;
    }

    public int[] getTableHeadId() {
        return tableHeadId;
    }

    public String[] getData(int headId) {
        return data.get(headId);
    }
}
