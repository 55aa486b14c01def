/*
 * Answers a purchases query with the fixed result b.n. It reports that result through
 * reportFailure with codes 24 and 9, then passes the same result and the list from zzco.zzl() to
 * the listener.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzco;

public final class BillingQueryTask implements Runnable {
    public final BillingClientWrapper billingClient;
    public final BillingCallback listener;

    public BillingQueryTask(BillingClientWrapper billingClient, BillingCallback listener) {
        this.billingClient = billingClient;
        this.listener = listener;
    }

    @Override
    public final void run() {
        BillingClientWrapper billingClient = this.billingClient;
        com.android.billingclient.api.a result = com.android.billingclient.api.b.n;
        billingClient.reportFailure(24, 9, result);
        this.listener.onQueryPurchasesResponse(result, zzco.zzl());
    }
}
