package unnamed;

import java.util.concurrent.Executor;

/**
 * An executor that drops every task without running it.
 */
public final class DirectExecutor implements Executor {

    @Override
    public final void execute(Runnable command) {
        // NOOP
    }
}
