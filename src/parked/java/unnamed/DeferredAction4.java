/*
 * Function0 whose type field picks the behavior: 0 returns the target cast to KeyHolder, and any
 * other value calls perform on the target as a PendingAction and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeferredAction4 implements Function0 {
    public final int type;
    public final Object target;

    public DeferredAction4(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                return (KeyHolder) obj;
            default:
                ((PendingAction) obj).perform();
                return Unit.INSTANCE;
        }
    }
}
