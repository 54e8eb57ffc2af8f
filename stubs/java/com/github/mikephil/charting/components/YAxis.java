// Stand-in for MPAndroidChart's YAxis (not served by any registry).
package com.github.mikephil.charting.components;

// The stand-in chart draws no y axis and no grid; these calls only style and change nothing.
public class YAxis {

    public void setEnabled(boolean enabled) {
    }

    public void setDrawGridLines(boolean draw) {
    }
}
