/*
 * Forwards a scope job and its cancellation exception to CancelHandler.cancel, nothing else.
 */
package app.jobs;

import java.util.concurrent.CancellationException;

import scope.ScopeJob;

public final class JobCancelKt {
    public static final void cancelJob(ScopeJob CoroutineScope, CancellationException th) {
        CancelHandler.cancel(CoroutineScope, th);
    }
}
