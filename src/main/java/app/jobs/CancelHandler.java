/*
 * Cancels a ScopeJob with the given cause, and does nothing for a null job.
 */
package app.jobs;

import java.util.concurrent.CancellationException;

import scope.ScopeJob;

public final class CancelHandler {

    public static void cancel(ScopeJob scope, CancellationException cause) {
        if (scope != null) {
            scope.cancel(cause);
        }
    }
}
