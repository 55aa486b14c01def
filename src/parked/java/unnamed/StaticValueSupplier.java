/*
 * Supplies a default chosen by kind: kind 0 returns DefaultValueHolder.DEFAULT, and any other kind
 * returns ComponentFactory4.create called with an empty string on each invocation.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class StaticValueSupplier implements Function0 {
    public final int kind;

    public StaticValueSupplier(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                float defaultValue = FloatConstants.DEFAULT;
                return DefaultValueHolder.DEFAULT;
            default:
                return ComponentFactory4.create("");
        }
    }
}
