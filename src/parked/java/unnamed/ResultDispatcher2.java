/*
 * Routes an indexed result by its runtime type. Lifecycle events go to the dispatcher's handler,
 * skipped markers are dropped, and indexed entries are logged and then passed to the dispatcher.
 * Recompose scopes are logged and then released.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ResultDispatcher2 implements Function2 {
    public final ResultDispatcher processor;
    public final EventLogger listener;

    public ResultDispatcher2(ResultDispatcher resultDispatcher, EventLogger eventLogger) {
        this.processor = resultDispatcher;
        this.listener = eventLogger;
    }

    @Override
    public final Object invoke(Object index, Object result) {
        // A non-Integer index throws ClassCastException. Results of any unlisted type are ignored.
        int resultId = (Integer) index;
        if (result instanceof ContentLifecycle) {
            this.processor.lifecycleHandler.handle((ContentLifecycle) result);
        } else if (!(result instanceof SkippedMarker)) {
            if (result instanceof IndexedEntry) {
                EventUtils.log(this.listener, resultId, result);
                this.processor.accept((IndexedEntry) result);
            } else if (result instanceof ComposeRecomposeScope) {
                EventUtils.log(this.listener, resultId, result);
                ((ComposeRecomposeScope) result).release();
            }
        }
        return Unit.INSTANCE;
    }
}
