/*
 * Two-value state, NOT_STARTED or RUNNING, with no fields or behavior.
 */
package gk.mokerlib.paid.util;

public enum APIStatus {
    NOT_STARTED, RUNNING
}
