/*
 * Runnable that queries nothing: it logs the fixed result b.n through the wrapper with codes 24
 * and 7, then hands that same result and a new empty list to the product details callback.
 */
package unnamed;

import java.util.ArrayList;

public final class BillingProductQuery implements Runnable {
    public final BillingClientWrapper billingClient;
    public final ProductDetailsCallback listener;

    public BillingProductQuery(BillingClientWrapper billingClientWrapper, ProductDetailsCallback productDetailsCallback) {
        this.billingClient = billingClientWrapper;
        this.listener = productDetailsCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BillingClientWrapper billingClientWrapper = this.billingClient;
        com.android.billingclient.api.a result = com.android.billingclient.api.b.n;
        billingClientWrapper.logResult(24, 7, result);
        ArrayList arrayList = new ArrayList();
        this.listener.onProductDetailsResponse(result, arrayList);
    }
}
