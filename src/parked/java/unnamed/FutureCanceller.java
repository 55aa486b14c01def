/*
 * On an ad event, cancels the ad's pending future without interrupting it and then clears the
 * reference; a null future makes this a no-op.
 */
package unnamed;

import java.util.concurrent.Future;

public final class FutureCanceller implements AdEventListener {

    public final com.adcolony.sdk.F ad;

    public FutureCanceller(com.adcolony.sdk.F ad) {
        this.ad = ad;
    }

    @Override
    public final void onEvent(com.adcolony.sdk.w event) {
        com.adcolony.sdk.F ad = this.ad;
        Future future = ad.b;
        if (future == null)
            return;
        if (!future.isCancelled())
            ad.b.cancel(false);
        // Cleared even when the future was already cancelled, so a later event finds null and
        // returns early.
        ad.b = null;
    }
}
