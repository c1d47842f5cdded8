/*
 * Wraps a list of levels for JSON; the list constructor keeps the given list itself, so later
 * changes to that list show here.
 */
package com.config.statistics.model;

import java.util.ArrayList;
import java.util.List;

public class StatisticsModel {

    private List<StatisticsLevel> levels = new ArrayList<>();

    public StatisticsModel() {
    }

    public StatisticsModel(List<StatisticsLevel> levels) {
        this.levels = levels;
    }

    public List<StatisticsLevel> getLevels() {
        return levels;
    }
}
