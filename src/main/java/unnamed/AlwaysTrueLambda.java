/*
 * A one-argument Kotlin function object that ignores its argument and always returns Boolean.TRUE.
 * It is shared through a single INSTANCE built with arity 1.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AlwaysTrueLambda extends Lambda implements Function1 {

    public static final AlwaysTrueLambda INSTANCE = new AlwaysTrueLambda(1);

    @Override
    public final Object invoke(Object argument) {
        return Boolean.TRUE;
    }

    public AlwaysTrueLambda(int arity) {
        super(arity);
    }
}
