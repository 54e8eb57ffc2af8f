// Stand-in for MPAndroidChart's BarDataSet (not served by any registry).
package com.github.mikephil.charting.data;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet implements IBarDataSet {

    private final List<BarEntry> entries;
    private int[] colors = {Color.GRAY};
    private float barSpacePercent = 15f;

    // The label names the set in a legend, which the stand-in chart does not draw.
    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries;
    }

    public void setBarSpacePercent(float percent) {
        barSpacePercent = percent;
    }

    // Takes colour resource ids; the bars take them in turn.
    public void setColors(int[] colorResIds, Context context) {
        colors = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++)
            colors[i] = ContextCompat.getColor(context, colorResIds[i]);
    }

    // The stand-in chart never writes values over the bars.
    public void setDrawValues(boolean draw) {
    }

    @Override
    public List<BarEntry> getEntries() {
        return entries;
    }

    @Override
    public int getColor(int index) {
        return colors[index % colors.length];
    }

    @Override
    public float getBarSpacePercent() {
        return barSpacePercent;
    }
}
