// Stand-in for MPAndroidChart's IBarDataSet (not served by any registry).
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

// What the chart reads to draw a set: its bars, each bar's colour by entry index, and the gap
// between neighbouring bars in percent of a slot.
public interface IBarDataSet {

    List<BarEntry> getEntries();

    int getColor(int index);

    float getBarSpacePercent();
}
