/*
 * A cancellable unit of work; cancel takes the CancellationException that describes why.
 */
package scope;

import java.util.concurrent.CancellationException;

public interface ScopeJob {
    void cancel(CancellationException cause);
}
