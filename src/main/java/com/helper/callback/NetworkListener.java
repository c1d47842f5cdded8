/*
 * Holds Retry, a single-method hook that is called to run an operation again.
 */
package com.helper.callback;

public interface NetworkListener {

    interface Retry {
        void retry();
    }
}
