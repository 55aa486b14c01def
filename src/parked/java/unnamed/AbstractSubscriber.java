/*
 * Base for subscribers that carry an integer counter by extending AtomicInteger, while rejecting
 * every plain offer call.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbstractSubscriber<T> extends AtomicInteger implements OfferQueue<T> {


    @Override
    public final boolean offer(T item) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
