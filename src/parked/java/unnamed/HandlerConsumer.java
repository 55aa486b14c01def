/*
 * Acceptor that passes every accepted object unchanged to the stored StateHandler.
 */
package unnamed;

import com.ralvevan.facerrel.lib.engine.render.clearsky.test.ClearSkyTestActivity;

public final class HandlerConsumer implements Acceptor {
    public final StateHandler handler;

    public HandlerConsumer(StateHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void accept(Object obj) {
        int instanceCount = ClearSkyTestActivity.instanceCount;
        this.handler.invoke(obj);
    }
}
