package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Handles a {@link Throwable} reported for a task: unless the task was cancelled, the loading
 * state is set to false and the failure callback is run.
 */
public final class ErrorHandler2 implements Function1 {
    public final ModalSheetState task;
    public final Function0 onFailure;
    public final MutableState loadingState;


    /**
     * @param task         A task.
     * @param onFailure    Invoked following an error.
     * @param loadingState Set to false in the case of failure.
     */
    public ErrorHandler2(
            ModalSheetState task,
            Function0 onFailure,
            MutableState loadingState) {
        this.task = task;
        this.onFailure = onFailure;
        this.loadingState = loadingState;
    }

    @Override
    public final Object invoke(Object obj) {
        // The throwable itself is never inspected; only the task's cancellation state decides what
        // happens.
        Throwable th = (Throwable) obj;
        if (!this.task.isCancelled()) {
            // Loading is cleared before onFailure runs, so the callback already sees false.
            this.loadingState.setValue(false);
            this.onFailure.invoke();
        }
        return Unit.INSTANCE;
    }
}
