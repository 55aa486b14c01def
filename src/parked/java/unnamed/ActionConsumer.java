/*
 * Adapts a ValueHandler to the Acceptor interface: each accepted object goes straight to the
 * handler's invoke.
 */
package unnamed;

public final class ActionConsumer implements Acceptor {
    public final ValueHandler action;

    public ActionConsumer(ValueHandler action) {
        this.action = action;
    }

    @Override
    public final void accept(Object obj) {
        this.action.invoke(obj);
    }
}
