/*
 * Immutable value for one pie slice: its percent share, label and colour int are set once in the
 * constructor and only read through getters.
 */
package com.landelio.util.piechart;

/**
 * One pie slice: its share in percent, its label and its colour (@ColorInt).
 */
public class PieHelper {

    private final float percent;
    private final String title;
    private final int color;

    public PieHelper(float percent, String title, int color) {
        this.percent = percent;
        this.title = title;
        this.color = color;
    }

    public float getPercent() {
        return percent;
    }

    public String getTitle() {
        return title;
    }

    public int getColor() {
        return color;
    }
}
