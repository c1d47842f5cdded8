/*
 * The fields are static and shared across the process: one screen sets them and the next reads
 * them. They hold only the last value set, and both start null in a new process.
 */
package gk.mokerlib.paid.data;

import gk.mokerlib.paid.model.PaidMockTest;
import gk.mokerlib.paid.model.TempResult;

/**
 * Hands a test and its resume data to the next screen (too large for an Intent).
 */
public class DataHolder {

    private static PaidMockTest paidMockTest;
    private static TempResult tempResult;

    public static PaidMockTest getPaidMockTest() {
        return paidMockTest;
    }

    public static void setPaidMockTest(PaidMockTest paidMockTest) {
        DataHolder.paidMockTest = paidMockTest;
    }

    public static TempResult getTempResult() {
        return tempResult;
    }

    public static void setTempResult(TempResult tempResult) {
        DataHolder.tempResult = tempResult;
    }
}
