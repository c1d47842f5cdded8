/*
 * Generic holder of a content mode and a list of levels; contentMode has only a setter, and levels
 * stays null until set.
 */
package com.config.statistics.model;

import java.util.List;

/**
 * Payload of offline statistics sent to the server: the content mode and its levels.
 */
public class StatsLevelsModel<T> {

    private int contentMode;
    private List<T> levels;

    public void setContentMode(int contentMode) {
        this.contentMode = contentMode;
    }

    public List<T> getLevels() {
        return levels;
    }

    public void setLevels(List<T> levels) {
        this.levels = levels;
    }
}
