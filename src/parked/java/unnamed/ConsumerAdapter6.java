/*
 * Adapts an ItemHandler to the Acceptor interface by forwarding each accepted object unchanged to
 * the handler's invoke.
 */
package unnamed;

public final class ConsumerAdapter6 implements Acceptor {
    public final ItemHandler callback;

    public ConsumerAdapter6(ItemHandler callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object o) {
        this.callback.invoke(o);
    }
}
