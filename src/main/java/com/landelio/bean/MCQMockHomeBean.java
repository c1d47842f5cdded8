/*
 * Holds one mock test's server fields together with local flags, and derives a short view-count
 * label. Fields with @SerializedName are read from snake_case JSON keys. download and the four
 * booleans have no explicit key and stay at 0 or false until a setter changes them.
 * MCQMockBaseFragment sets attempted and sync from server results, and picks between the result
 * and instruction screens from sync, attempted and resume. MCQPlayOptionFragment builds throwaway
 * instances that set only id, title, time, marks and seeAnswer.
 */
package com.landelio.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One mock test as stored in the local mock table (server fields plus local state).
 */
public class MCQMockHomeBean implements Serializable {

    private int id;
    private String title;
    @SerializedName("cat_id")
    private int catId;
    @SerializedName("sub_cat_id")
    private int subCatId;
    private String instruction;
    @SerializedName("test_time")
    private int testTime;
    @SerializedName("quest_marks")
    private double questMarks;
    @SerializedName("negative_marking")
    private double negativeMarking;
    @SerializedName("test_marks")
    private double testMarks;
    @SerializedName("view_count")
    private int viewCount;
    @SerializedName("created_at")
    private String createdAt;
    /**
     * An int rather than a flag; nothing in this class limits it to 0 or 1.
     */
    private int download;
    /**
     * MCQMockBaseFragment sets attempted and sync together to true when the server lists a result
     * for this test. A set resume flag still sends a tapped test to the instruction path instead
     * of the result.
     */
    private boolean attempted;
    private boolean resume;
    private boolean sync;
    private boolean seeAnswer;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public int getSubCatId() {
        return subCatId;
    }

    public void setSubCatId(int subCatId) {
        this.subCatId = subCatId;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public int getTestTime() {
        return testTime;
    }

    public void setTestTime(int testTime) {
        this.testTime = testTime;
    }

    public double getQuestMarks() {
        return questMarks;
    }

    public void setQuestMarks(double questMarks) {
        this.questMarks = questMarks;
    }

    public double getNegativeMarking() {
        return negativeMarking;
    }

    public void setNegativeMarking(double negativeMarking) {
        this.negativeMarking = negativeMarking;
    }

    public double getTestMarks() {
        return testMarks;
    }

    public void setTestMarks(double testMarks) {
        this.testMarks = testMarks;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    /**
     * 1200 gives "1.2K", 2500000 gives "2.5M".
     */
    public String getViewCountFormatted() {
        // The million check comes first, so large counts get the M suffix. 1000 divides to 1.0,
        // which format trims to "1K", and 999 falls through unchanged.
        if (viewCount >= 1000000) {
            return format(viewCount / 1000000d) + "M";
        } else if (viewCount >= 1000) {
            return format(viewCount / 1000d) + "K";
        }
        return String.valueOf(viewCount);
    }

    private static String format(double value) {
        // Locale.US forces a dot separator, so the ".0" check below matches on any device; under a
        // comma locale "1,0" would never be trimmed.
        String s = String.format(java.util.Locale.US, "%.1f", value);
        return s.endsWith(".0") ? s.substring(0, s.length() - 2) : s;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public int getDownload() {
        return download;
    }

    public void setDownload(int download) {
        this.download = download;
    }

    public boolean isAttempted() {
        return attempted;
    }

    public void setAttempted(boolean attempted) {
        this.attempted = attempted;
    }

    public boolean isResume() {
        return resume;
    }

    public void setResume(boolean resume) {
        this.resume = resume;
    }

    public boolean isSync() {
        return sync;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }

    public boolean isSeeAnswer() {
        return seeAnswer;
    }

    public void setSeeAnswer(boolean seeAnswer) {
        this.seeAnswer = seeAnswer;
    }
}
