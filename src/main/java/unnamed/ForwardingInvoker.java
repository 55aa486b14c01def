/*
 * Invoking this function casts its argument to PairConsumer and calls accept with the stored value
 * and null, returning Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ForwardingInvoker implements Function1 {
    public final Object value;

    public ForwardingInvoker(Object value) {
        this.value = value;
    }

    @Override
    public final Object invoke(Object o) {
        ((PairConsumer) o).accept(value, null);
        return Unit.INSTANCE;
    }
}
