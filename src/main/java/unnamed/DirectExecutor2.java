/*
 * Runs every submitted task synchronously on the calling thread, as one shared executor.
 */
package unnamed;

import java.util.concurrent.Executor;

public enum DirectExecutor2 implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
