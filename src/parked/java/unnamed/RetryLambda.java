/*
 * Stores the arguments of a WE0.a call and, when invoked with a composer uZ and an Integer,
 * repeats that call; changed is passed with bit 0 set through BitMaskUtil.f, while defaults is
 * passed unchanged.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RetryLambda implements Function2 {
    public final String errorMessage;
    public final Modifier2 modifier;
    public final Function0 onRetry;
    public final int changed;
    public final int defaults;

    public RetryLambda(String errorMessage, Modifier2 modifier, Function0 onRetry, int changed, int defaults) {
        this.errorMessage = errorMessage;
        this.modifier = modifier;
        this.onRetry = onRetry;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        uZ composer = (uZ) obj;
        ((Integer) obj2).getClass();
        WE0.a(this.errorMessage, this.modifier, this.onRetry, composer, BitMaskUtil.f(this.changed | 1), this.defaults);
        return Unit.a;
    }
}
