/*
 * Packs two no-argument actions into one Function0. kind 0 releases a ScopeOwner and returns Unit.
 * Any other kind returns whether a holder's progress value is above zero.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DispatchFunction6 implements Function0 {
    // Selects which of the two merged bodies invoke() runs.
    public final int kind;
    public final Object target;

    public DispatchFunction6(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((ScopeOwner) this.target).release();
                return Unit.INSTANCE;
            default:
                // target must be an AnimatedValues.Holder whose progress holds a Number, otherwise
                // the casts throw.
                float fFloatValue = ((Number) ((AnimatedValues.Holder) this.target).progress.getValue()).floatValue();
                return Boolean.valueOf(fFloatValue > 0.0f);
        }
    }
}
