/*
 * Identifies a book by id and title, as the book table does, and carries its statistics levels,
 * which stay null until setLevels.
 */
package com.pelvivik.stats;

import com.config.statistics.model.StatisticsLevel;

import java.util.List;

/**
 * A book whose view statistics are kept for the next sync.
 */
public class PDFStatsModel {

    private int id;
    private String title;
    private List<StatisticsLevel> levels;

    public PDFStatsModel(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Stores the caller's list as given.
     */
    public void setLevels(List<StatisticsLevel> levels) {
        this.levels = levels;
    }
}
