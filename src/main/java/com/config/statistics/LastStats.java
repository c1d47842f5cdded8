/*
 * Holds one process-wide list behind synchronized static methods; reads and writes copy it, so
 * callers never share the stored list.
 */
package com.config.statistics;

import android.content.Context;

import com.config.statistics.model.StatisticsLevel;

import java.util.ArrayList;
import java.util.List;

/**
 * The statistics chain of the screen currently in front; each new screen starts from it.
 */
public class LastStats {

    private static final List<StatisticsLevel> levels = new ArrayList<>();

    /**
     * Empties the chain, so the next screen created starts with no parent levels.
     */
    public static synchronized void clear(Context context) {
        levels.clear();
    }

    static synchronized List<StatisticsLevel> getLevels() {
        return new ArrayList<>(levels);
    }

    static synchronized void setLevels(List<StatisticsLevel> chain) {
        levels.clear();
        levels.addAll(chain);
    }
}
