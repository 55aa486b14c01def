/*
 * Adapts an Invokable to the Acceptor interface: each accept call passes its argument unchanged to
 * invoke.
 */
package unnamed;

public final class ForwardingConsumer implements Acceptor {
    public final Invokable delegate;
    public ForwardingConsumer(Invokable delegate) {
        this.delegate=delegate;
    }

    @Override
    public final void accept(Object obj) {
        delegate.invoke(obj);
    }
}
