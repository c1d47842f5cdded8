/*
 * Holds the download reply as three read-only fields: the status flag, the subscription flag and
 * the downloaded test, which default to false, false and null when unset.
 */
package gk.mokerlib.paid.model;

/**
 * Reply of download-mock-test-v2: the test is given only when status is true (the server checks the subscription).
 */
public class PaidMockResult {

    private boolean status;
    private boolean hasUserSubscribed;
    private PaidMockTest paidMockTest;

    public boolean isStatus() {
        return status;
    }

    public boolean isHasUserSubscribed() {
        return hasUserSubscribed;
    }

    public PaidMockTest getPaidMockTest() {
        return paidMockTest;
    }
}
