/*
 * Adapts a value handler to a Kotlin one-argument function by passing each argument to the handler
 * and returning Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UnitFunctionAdapter implements Function1 {
    public final ValueHandler handler;

    public UnitFunctionAdapter(ValueHandler valueHandler) {
        this.handler = valueHandler;
    }

    @Override
    public final Object invoke(Object obj) {
        this.handler.invoke(obj);
        return Unit.INSTANCE;
    }
}
