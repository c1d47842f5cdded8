package com.landelio.util.piechart;

import java.text.DecimalFormat;

import m3.k_2;

import n3.f_2;

import t3.j_2;

/**
 * Formats chart values as whole numbers followed by a percent sign.
 */

public class AppValueFormatter implements f_2 {

    private final DecimalFormat mFormat;

    public AppValueFormatter() {
        // The pattern has no fraction digits, so a value like 42.6 is shown as "43 %".
        mFormat = new DecimalFormat("###,###,##0");
    }

    @Override
    public String getFormattedValue(float value, k_2 entry, int dataSetIndex, j_2 viewPortHandler) {
        return mFormat.format(value) + " %";
    }
}
