/*
 * Casts both arguments, uses neither, and returns a new u51 built from CF1.b(1).
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class LevelLambda implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Marker5 composer = (Marker5) obj;
        ((Integer) obj2).intValue();
        return new u51(CF1.b(1));
    }
}
