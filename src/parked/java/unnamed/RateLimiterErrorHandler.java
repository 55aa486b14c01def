/*
 * Acceptor that ignores the object it receives and logs a rate limiter write failure.
 */
package unnamed;

import android.util.Log;

public final class RateLimiterErrorHandler implements Acceptor {
    @Override
    public final void accept(Object o) {
        Log.e("FIAM.Headless", "Rate limiter client write failure");
    }
}
