/*
 * Stores one test attempt: which mock and package it belongs to, titles and date, start and end
 * times, time taken, the section count, the section and question positions to resume at, a status
 * code and a practice flag. Sections are kept in testCats and answers in paidMockTestResults as
 * one inner list per section. getClone returns a copy with its own section list and section
 * objects, so the copy can be altered while the answer lists stay shared with this object.
 */
package gk.mokerlib.paid.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A test attempt. Status: 0 paused, 1 finished locally (practice), 2 finished and waiting for upload.
 */
public class PaidResult implements Serializable, Cloneable {

    private int id;
    private int mockId;
    private int packageId;
    private String packageTitle;
    private String title;
    private String date;
    private long startTimeStamp;
    private long endTimeStamp;
    private long timeTaken;
    private int sectionCount;
    private int lastSectionPos;
    private int lastQuePos;
    private int status;
    private boolean practiceTest;
    private List<PaidTestCat> testCats;
    private List<List<PaidMockTestResult>> paidMockTestResults;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMockId() {
        return mockId;
    }

    public void setMockId(int mockId) {
        this.mockId = mockId;
    }

    public int getPackageId() {
        return packageId;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public String getPackageTitle() {
        return packageTitle;
    }

    public void setPackageTitle(String packageTitle) {
        this.packageTitle = packageTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public long getEndTimeStamp() {
        return endTimeStamp;
    }

    public void setEndTimeStamp(long endTimeStamp) {
        this.endTimeStamp = endTimeStamp;
    }

    public long getTimeTaken() {
        return timeTaken;
    }

    public void setTimeTaken(long timeTaken) {
        this.timeTaken = timeTaken;
    }

    public int getSectionCount() {
        return sectionCount;
    }

    public void setSectionCount(int sectionCount) {
        this.sectionCount = sectionCount;
    }

    public int getLastSectionPos() {
        return lastSectionPos;
    }

    public void setLastSectionPos(int lastSectionPos) {
        this.lastSectionPos = lastSectionPos;
    }

    public int getLastQuePos() {
        return lastQuePos;
    }

    public void setLastQuePos(int lastQuePos) {
        this.lastQuePos = lastQuePos;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isPracticeTest() {
        return practiceTest;
    }

    public void setPracticeTest(boolean practiceTest) {
        this.practiceTest = practiceTest;
    }

    public List<PaidTestCat> getTestCats() {
        return testCats;
    }

    public void setTestCats(List<PaidTestCat> testCats) {
        this.testCats = testCats;
    }

    public List<List<PaidMockTestResult>> getPaidMockTestResults() {
        return paidMockTestResults;
    }

    public void setPaidMockTestResults(List<List<PaidMockTestResult>> paidMockTestResults) {
        this.paidMockTestResults = paidMockTestResults;
    }

    /**
     * Copies the section list and each section, so the clone's sections can drop their questions
     * (before upload) while this result keeps them; the answer lists stay shared.
     */
    public PaidResult getClone() throws CloneNotSupportedException {
        // super.clone() makes a shallow copy: every field, including testCats and
        // paidMockTestResults, still points at this object's data until testCats is replaced
        // below. CloneNotSupportedException cannot arise here because both classes implement
        // Cloneable, but it must still be declared.
        PaidResult clone = (PaidResult) super.clone();
        // When testCats is null the clone keeps null, because the shallow copy already copied that
        // null reference.
        if (testCats != null) {
            // A fresh list sized to the original, so adding, removing or swapping sections on the
            // clone never touches this object's list.
            List<PaidTestCat> cats = new ArrayList<>(testCats.size());
            for (PaidTestCat cat : testCats) {
                // Null entries stay null so positions line up with the answer lists. A cloned
                // section still shares its paidQuestions list, so only setPaidQuestions on the
                // clone, not editing that list, leaves this result's questions intact.
                cats.add(cat == null ? null : cat.getClone());
            }
            clone.testCats = cats;
        }
        return clone;
    }
}
