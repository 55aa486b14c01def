/*
 * Serves two callback roles: accept logs the message of a Throwable argument, and invoke only
 * checks that its argument, cast to EventSource, is non-null.
 */
package unnamed;

import java.util.Objects;

public final class CacheErrorHandler implements Consumer.ConsumerCallback, Acceptor {

    @Override
    public void accept(Object obj) {
        Logger5.log("Cache read error: " + ((Throwable) obj).getMessage());
    }

    @Override
    public void invoke(Object obj) {
        Objects.requireNonNull((EventSource) obj);
    }
}
