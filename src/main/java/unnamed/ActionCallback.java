/*
 * Adapts a no-argument callback into a function object: invoking it runs the wrapped action once
 * and returns a result picked by kind.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionCallback implements Function0 {

    public final int kind;

    public final Function0 action;

    public ActionCallback(int kind, Function0 function0) {
        this.kind = kind;
        this.action = function0;
    }

    @Override
    public final Object invoke() {
        // Each kind runs the action exactly once; only kind 1 returns Boolean.TRUE, while kinds 0,
        // 2 and any other value return Unit.
        switch (this.kind) {
            case 0:
                this.action.invoke();
                return Unit.INSTANCE;
            case 1:
                this.action.invoke();
                return Boolean.TRUE;
            case 2:
                this.action.invoke();
                return Unit.INSTANCE;
            default:
                this.action.invoke();
                return Unit.INSTANCE;
        }
    }
}
