/*
 * Formats chart values as whole numbers with digit grouping and a trailing " %". For example,
 * 1234.6 becomes "1,235 %" in an English locale.
 */
package com.landelio.util.piechart;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * Formats chart values as whole numbers followed by a percent sign.
 */

public class AppValueFormatter implements IValueFormatter {

    private final DecimalFormat mFormat;

    public AppValueFormatter() {
        mFormat = new DecimalFormat("###,###,##0");
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        // Only the float value is used; the entry, data set index and viewport are ignored.
        return mFormat.format(value) + " %";
    }
}
