// Stand-in for MPAndroidChart v3.0.3 (com.github.mikephil.charting), which no registry here serves: keeps what it is given, draws nothing.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    /** Label values, filled by an axis renderer; mEntryCount of them are in use. */
    public float[] mEntries = new float[]{};
    public float[] mCenteredEntries = new float[]{};
    public int mEntryCount;
    public int mDecimals;
    public float mAxisMaximum;
    public float mAxisMinimum;
    public float mAxisRange;

    private final List<LimitLine> limitLines = new ArrayList<>();
    private IAxisValueFormatter valueFormatter;
    private DashPathEffect gridDashPathEffect;
    private boolean drawLimitLinesBehindData;
    private boolean drawAxisLine = true;
    private boolean drawGridLines = true;
    private boolean drawLabels = true;
    private boolean granularityEnabled;
    private float granularity = 1f;
    private int labelCount = 6;

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public void setDrawLimitLinesBehindData(boolean value) {
        drawLimitLinesBehindData = value;
    }

    public void setDrawAxisLine(boolean value) {
        drawAxisLine = value;
    }

    public void setDrawGridLines(boolean value) {
        drawGridLines = value;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    /** Also turns granularity on. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    public float getGranularity() {
        return granularity;
    }

    public boolean isGranularityEnabled() {
        return granularityEnabled;
    }

    public int getLabelCount() {
        return labelCount;
    }

    /**
     * Fixed false; the library turns this on through setLabelCount with force, which this stub
     * lacks.
     */
    public boolean isForceLabelsEnabled() {
        return false;
    }

    public boolean isCenterAxisLabelsEnabled() {
        return false;
    }

    public void setAxisMaximum(float max) {
        mAxisMaximum = max;
        mAxisRange = Math.abs(mAxisMaximum - mAxisMinimum);
    }

    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
        mAxisRange = Math.abs(mAxisMaximum - mAxisMinimum);
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public void addLimitLine(LimitLine line) {
        limitLines.add(line);
    }

    public void removeAllLimitLines() {
        limitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /** The label text of entry index, through the value formatter when one is set. */
    public String getFormattedLabel(int index) {
        if (index < 0 || index >= mEntries.length) {
            return "";
        }
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(mEntries[index], this);
        }
        // Without a formatter the raw float text shows, so 5 becomes "5.0"; the library falls back
        // to a default formatter that uses mDecimals.
        return String.valueOf(mEntries[index]);
    }
}
