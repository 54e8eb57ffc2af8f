// Stand-in for MPAndroidChart's XAxis (not served by any registry).
package com.github.mikephil.charting.components;

// The stand-in chart always draws every x label under its bar and no grid, so these calls only
// style and change nothing.
public class XAxis {

    public enum XAxisPosition {BOTTOM}

    public void setPosition(XAxisPosition position) {
    }

    public void setLabelsToSkip(int count) {
    }

    public void setDrawGridLines(boolean draw) {
    }
}
