// Stand-in for MPAndroidChart's BarEntry (not served by any registry).
package com.github.mikephil.charting.data;

// One bar: its value and the index of its slot (and x label) on the x axis.
public class BarEntry {

    private final float val;
    private final int xIndex;

    public BarEntry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
