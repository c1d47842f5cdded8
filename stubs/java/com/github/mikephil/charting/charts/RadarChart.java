// Stand-in for MPAndroidChart v3.0.3 (com.github.mikephil.charting), which no registry here serves: keeps what it is given, draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

public class RadarChart extends PieRadarChartBase<RadarData> {
    private final YAxis yAxis = new YAxis();

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Pixels per y unit: the y range spans the radius. */
    public float getFactor() {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        // A zero range gives 0 here, where the library divides anyway; the radius comes from the
        // whole view, not from the content area.
        return yAxis.mAxisRange == 0f ? 0f : radius / yAxis.mAxisRange;
    }

    /** Degrees between two spokes, one spoke per entry of the largest data set. */
    public float getSliceAngle() {
        IRadarDataSet set = mData == null ? null : mData.getMaxEntryCountSet();
        int count = set == null ? 0 : set.getEntryCount();
        return count == 0 ? 0f : 360f / count;
    }

    public float getYChartMin() {
        return yAxis.mAxisMinimum;
    }
}
