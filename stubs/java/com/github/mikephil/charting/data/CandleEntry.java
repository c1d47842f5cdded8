// Stand-in for MPAndroidChart v3.0.3 (com.github.mikephil.charting), which no registry here serves: keeps what it is given, draws nothing.
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {
    private final float high;

    /** y is the middle of the high and low shadows. */
    public CandleEntry(float x, float shadowHigh, float shadowLow, float open, float close) {
        // Open and close are dropped in this stub, unlike MPAndroidChart, which stores them for
        // getOpen and getClose.
        super(x, (shadowHigh + shadowLow) / 2f);
        this.high = shadowHigh;
    }

    public float getHigh() {
        return high;
    }
}
