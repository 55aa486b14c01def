/*
 * When invoked, follows the controller's session handler to its target and resets the counter slot
 * at the controller's configured index, then returns true.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ResetCounterAction implements Function0 {
    public final CounterController target;

    public ResetCounterAction(CounterController target) {
        this.target = target;
    }

    @Override
    public final Object invoke() {
        CounterController controller = target;
        CounterHandler handler = controller.session.handler;
        int index = controller.config.index;
        ((CounterTarget) handler.target).counter.reset(index);
        return Boolean.TRUE;
    }
}
