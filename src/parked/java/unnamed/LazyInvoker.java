/*
 * Deferred action chosen by kind. Kind 0 runs the target node's onAction and returns true. Any
 * other kind reads the state holder's current Function0 and returns its result as an
 * ItemProvider2.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class LazyInvoker implements Function0 {
    public final int kind;
    public final Object target;

    public LazyInvoker(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((ActionNode) this.target).onAction.invoke();
                return Boolean.TRUE;
            default:
                return (ItemProvider2) ((Function0) ((StateHolder) this.target).getValue()).invoke();
        }
    }
}
