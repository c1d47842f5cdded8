/*
 * Carries the state needed to resume an attempt: its id, mock id, practice flag, start and end
 * times, time taken, section count, the section and question positions to return to and the
 * per-section answer lists. The mock id, start and end times and section count have setters but no
 * getters in this class, so nothing shown here reads them back. The other fields have both, so a
 * resumed screen can read the time taken, the positions and the answers.
 */
package gk.mokerlib.paid.model;

import java.util.List;

/**
 * Resume data handed from the caller to PaidMCQActivity.
 */
public class TempResult {

    private int id;
    private int mockId;
    private boolean practice;
    private long startTimeStamp;
    private long endTimeStamp;
    private long timeTaken;
    private int sectionCount;
    private int lastSectionPos;
    private int lastQuePos;
    /**
     * The answer lists are held by reference, so whoever set them and whoever reads them share and
     * edit the same PaidMockTestResult objects.
     */
    private List<List<PaidMockTestResult>> paidMockTestResults;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMockId(int mockId) {
        this.mockId = mockId;
    }

    public boolean isPractice() {
        return practice;
    }

    public void setPractice(boolean practice) {
        this.practice = practice;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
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

    public List<List<PaidMockTestResult>> getPaidMockTestResults() {
        return paidMockTestResults;
    }

    public void setPaidMockTestResults(List<List<PaidMockTestResult>> paidMockTestResults) {
        this.paidMockTestResults = paidMockTestResults;
    }
}
