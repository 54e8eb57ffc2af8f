// Stand-in for MPAndroidChart's BarChart (not served by any registry).
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

// Draws its BarData as bars from the bottom, the tallest filling the height above the x labels.
// Each x slot is shared by the sets side by side. No axes, grid, legend, description or touch.
public class BarChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    // The share of each bar's height drawn, grown from 0 to 1 by animateY.
    private float phaseY = 1f;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    // Styling only: the stand-in takes no touch and draws no description.
    public void setTouchEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDescription(String description) {
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(BarData data) {
        this.data = data;
    }

    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null)
            return;
        List<IBarDataSet> sets = data.getDataSets();
        List<String> labels = data.getXVals();
        int slots = labels.size();
        float max = 0f;
        for (IBarDataSet set : sets) {
            for (BarEntry e : set.getEntries()) {
                max = Math.max(max, e.getVal());
                slots = Math.max(slots, e.getXIndex() + 1);
            }
        }
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingRight() - left;
        float labelHeight = labels.isEmpty() ? 0f : labelPaint.getFontSpacing();
        float bottom = getHeight() - getPaddingBottom() - labelHeight;
        float height = bottom - getPaddingTop();
        float slot = width / slots;
        float setWidth = slot / sets.size();
        for (int s = 0; s < sets.size(); s++) {
            IBarDataSet set = sets.get(s);
            float space = setWidth * set.getBarSpacePercent() / 100f;
            List<BarEntry> entries = set.getEntries();
            for (int i = 0; i < entries.size(); i++) {
                BarEntry e = entries.get(i);
                // Zero and negative values are skipped here, whereas MPAndroidChart draws negative
                // bars down from the zero line.
                if (e.getVal() <= 0f)
                    continue;
                float x = left + e.getXIndex() * slot + s * setWidth + space / 2f;
                barPaint.setColor(set.getColor(i));
                canvas.drawRect(x, bottom - height * e.getVal() / max * phaseY, x + setWidth - space, bottom, barPaint);
            }
        }
        for (int i = 0; i < labels.size(); i++)
            canvas.drawText(labels.get(i), left + (i + 0.5f) * slot, bottom - labelPaint.ascent(), labelPaint);
    }
}
