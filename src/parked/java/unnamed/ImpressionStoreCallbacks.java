/*
 * Callbacks for an impressions store. accept logs a read failure using the throwable's message,
 * and a null message prints as "null". invoke only null-checks the event.
 */
package unnamed;

public final class ImpressionStoreCallbacks implements Callbacks.ConsumerCallback, Acceptor {
    @Override
    public void accept(Object obj) {
        DebugLog.debug("Impressions store read fail: ".concat(String.valueOf(((Throwable) obj).getMessage())));
    }

    @Override
    public void invoke(Object obj) {
        ((StoreEvent) obj).getClass();
    }
}
