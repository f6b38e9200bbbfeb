// Stand-in for the com.hw.lrcviewlib lyric view library.
package com.hw.lrcviewlib;

/** One lyric row: its start time in milliseconds and its text. */
public class LrcRow {
    private final String rowData;
    private final long currentRowTime;

    public LrcRow(String rowData, long currentRowTime) {
        this.rowData = rowData;
        this.currentRowTime = currentRowTime;
    }

    public String getRowData() {
        return rowData;
    }

    public long getCurrentRowTime() {
        return currentRowTime;
    }

    @Override
    public String toString() {
        return "LrcRow{" + currentRowTime + "ms, " + rowData + "}";
    }
}
