/*
 * Function1 that ignores its argument, calls reload on the stored LevelSource on each invocation
 * and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ReloadTrigger implements Function1 {
    public final LevelSource reloader;

    public ReloadTrigger(LevelSource levelSource) {
        this.reloader = levelSource;
    }

    @Override
    public final Object invoke(Object o) {
        this.reloader.reload();
        return Unit.INSTANCE;
    }
}
