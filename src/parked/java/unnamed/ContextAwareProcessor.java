/*
 * Abstract BaseProcessor that also keeps a Context. The one-argument constructor passes null for
 * both BaseProcessor arguments. The three-argument constructor forwards the given result consumer
 * and action callback.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public abstract class ContextAwareProcessor<I, O> extends BaseProcessor<I, O> {
    public final Context context;

    public ContextAwareProcessor(@NonNull Context context) {
        super(null, null);
        this.context = context;
    }

    public ContextAwareProcessor(@NonNull Context context, ResultConsumer<I> resultConsumer, ActionCallback2<I, O> actionCallback2) {
        super(resultConsumer, actionCallback2);
        this.context = context;
    }
}
