/*
 * Adapts a stored object to Acceptor by invoking it as a UnaryFunction with each accepted value.
 */
package unnamed;

import com.ralvevan.facerrel.lib.engine.render.clearsky.test.GDXTestActivity;

public final class FunctionConsumer implements Acceptor {
    public final Object function;

    public FunctionConsumer(Object obj) {
        // The object is cast only in accept, so a wrong type fails there with ClassCastException.
        this.function = obj;
    }

    @Override
    public void accept(Object obj) {
        int state = GDXTestActivity.DEFAULT_STATE;
        ((UnaryFunction) this.function).invoke(obj);
    }
}
