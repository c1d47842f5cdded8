/*
 * Pair of a numeric id and a title with no setters, forming one link of a statistics chain.
 */
package com.config.statistics.model;

/**
 * One level of the statistics chain (category, class, subject, content...).
 */
public class StatisticsLevel {

    private int id;
    private String title;

    public StatisticsLevel(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
