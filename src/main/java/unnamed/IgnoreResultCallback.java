/*
 * Kotlin one-argument function that ignores its argument and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IgnoreResultCallback implements Function1 {
    @Override
    public final Object invoke(Object result) {
        return Unit.INSTANCE;
    }
}
