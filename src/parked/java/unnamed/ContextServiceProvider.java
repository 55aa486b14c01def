/*
 * Holds a Context and returns a new Xg0 built from it on every get call.
 */
package unnamed;

import android.content.Context;

public final class ContextServiceProvider implements Eo3 {
    public final Context context;

    public ContextServiceProvider(Context context) {
        this.context = context;
    }

    @Override
    public final Object get() { return new Xg0(context); }
}
