/*
 * Groups three executors: background, lightweight and blocking. They are told apart only by the
 * qualifier annotation each one is injected under.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public final class ExecutorBundle {
    public final Executor backgroundExecutor;
    public final Executor lightweightExecutor;
    public final Executor blockingExecutor;

    /**
     * All three arguments are non-null by contract and are stored as given.
     */
    public ExecutorBundle(@BackgroundQualifier @NonNull Executor backgroundExecutor, @NonNull @LightweightQualifier Executor lightweightExecutor, @NonNull @BlockingQualifier Executor blockingExecutor) {
        this.backgroundExecutor = backgroundExecutor;
        this.lightweightExecutor = lightweightExecutor;
        this.blockingExecutor = blockingExecutor;
    }
}
