/*
 * Serializable row model used both for a parsed server result and for a list row built in code,
 * whose itemType picks its layout. Fields with @SerializedName come from snake_case JSON keys; the
 * rest have no explicit key and are set through setters, or matched by their own names if the JSON
 * carries them. The nested list lets one entity hold further entities of the same type.
 * getTimeTakenFormatted turns the raw timeTaken into a minutes:seconds label.
 */
package com.landelio.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A performance row. itemType: 0 list row, 1 title header, 2 reform chart, 3 summary,
 * 4 performance chart.
 */
public class MCQTestEntity implements Serializable {

    private int itemType;
    /**
     * MCQMockBaseFragment matches testId against local mock test ids to mark those tests attempted
     * and synced.
     */
    @SerializedName("test_id")
    public int testId;
    @SerializedName("cat_id")
    private int categoryId;
    @SerializedName("sub_cat_id")
    public int subCatId;
    private String testName;
    private String testCategoryName;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("correct_ans")
    private int correctQuestCount;
    @SerializedName("total_que")
    private int totalQuestCount;
    @SerializedName("time_taken")
    private long timeTaken;
    /**
     * The statistics fields below are plain ints with no range check, so a percentage outside 0 to
     * 100 is stored as given.
     */
    private int marksPercent;
    private int ratingCount;
    private boolean downloaded;
    private int percentageHighest;
    private int percentageAverage;
    private int percentageLowest;
    private int crossedPercentageCount;
    private int numberOfTestCount;
    /**
     * A child list of the same type. It stays null until setList is called, so readers must check
     * it before iterating.
     */
    private List<MCQTestEntity> list;

    /**
     * Leaves itemType at 0, a list row, which is also the type every entity parsed from JSON
     * starts with.
     */
    public MCQTestEntity() {
    }

    /**
     * Builds a row that has only a type and a label, such as a title header (itemType 1) whose
     * text goes in testName; all counts stay 0.
     */
    public MCQTestEntity(int itemType, String testName) {
        this.itemType = itemType;
        this.testName = testName;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getTestId() {
        return testId;
    }

    public void setTestId(int testId) {
        this.testId = testId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public String getTestCategoryName() {
        return testCategoryName;
    }

    public void setTestCategoryName(String testCategoryName) {
        this.testCategoryName = testCategoryName;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public int getCorrectQuestCount() {
        return correctQuestCount;
    }

    public void setCorrectQuestCount(int correctQuestCount) {
        this.correctQuestCount = correctQuestCount;
    }

    public int getTotalQuestCount() {
        return totalQuestCount;
    }

    public void setTotalQuestCount(int totalQuestCount) {
        this.totalQuestCount = totalQuestCount;
    }

    public long getTimeTaken() {
        return timeTaken;
    }

    public void setTimeTaken(long timeTaken) {
        this.timeTaken = timeTaken;
    }

    /**
     * timeTaken is in seconds: 75 gives "01:15".
     */
    public String getTimeTakenFormatted() {
        // Integer division and remainder split the seconds. Minutes are not wrapped into hours, so
        // 3725 gives "62:05", and Locale.US keeps the digits ASCII.
        return String.format(java.util.Locale.US, "%02d:%02d", timeTaken / 60, timeTaken % 60);
    }

    public int getMarksPercent() {
        return marksPercent;
    }

    public void setMarksPercent(int marksPercent) {
        this.marksPercent = marksPercent;
    }

    public int getRatingCount() {
        return ratingCount;
    }

    public void setRatingCount(int ratingCount) {
        this.ratingCount = ratingCount;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public int getPercentageHighest() {
        return percentageHighest;
    }

    public void setPercentageHighest(int percentageHighest) {
        this.percentageHighest = percentageHighest;
    }

    public int getPercentageAverage() {
        return percentageAverage;
    }

    public void setPercentageAverage(int percentageAverage) {
        this.percentageAverage = percentageAverage;
    }

    public int getPercentageLowest() {
        return percentageLowest;
    }

    public void setPercentageLowest(int percentageLowest) {
        this.percentageLowest = percentageLowest;
    }

    public int getCrossedPercentageCount() {
        return crossedPercentageCount;
    }

    public void setCrossedPercentageCount(int crossedPercentageCount) {
        this.crossedPercentageCount = crossedPercentageCount;
    }

    public int getNumberOfTestCount() {
        return numberOfTestCount;
    }

    public void setNumberOfTestCount(int numberOfTestCount) {
        this.numberOfTestCount = numberOfTestCount;
    }

    public List<MCQTestEntity> getList() {
        return list;
    }

    public void setList(List<MCQTestEntity> list) {
        this.list = list;
    }
}
