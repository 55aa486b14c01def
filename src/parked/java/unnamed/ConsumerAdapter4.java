/*
 * Acceptor that casts its stored object to ThrowableReporter3 on each accept, so a wrong type
 * fails only then.
 */
package unnamed;

public final class ConsumerAdapter4 implements Acceptor {
    public final Object callback;

    public ConsumerAdapter4(Object obj) {
        this.callback = obj;
    }

    @Override
    public void accept(Object obj) {
        ((ThrowableReporter3) this.callback).invoke(obj);
    }
}
