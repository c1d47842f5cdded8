// Stand-in for MPAndroidChart v3.0.3 (com.github.mikephil.charting), which no registry here serves: keeps what it is given, draws nothing.
package com.github.mikephil.charting.data;

public abstract class BaseEntry {
    private final float y;

    protected BaseEntry(float y) {
        this.y = y;
    }

    public float getY() {
        return y;
    }
}
