/*
 * Forwards one callback to every callback in the registry's list, in list order, and passes the
 * same config and state to each.
 */
package unnamed;

import java.util.ArrayList;

public final class CallbackDispatcher4 implements androidx.camera.core.impl.w.d {
    public final androidx.camera.core.impl.w.h registry;

    public CallbackDispatcher4(androidx.camera.core.impl.w.h registry) {
        this.registry = registry;
    }

    @Override
    public final void a(androidx.camera.core.impl.w config, androidx.camera.core.impl.w.g state) {
        // registry.n must hold an ArrayList, or this cast fails.
        ArrayList<androidx.camera.core.impl.w.d> callbacks = (ArrayList<androidx.camera.core.impl.w.d>) registry.n;
        for (androidx.camera.core.impl.w.d callback : callbacks) {
            callback.a(config, state);
        }
    }
}
