/*
 * Pairs a billing result with the list of purchases delivered with it; both references are set
 * once in the constructor.
 */
package unnamed;

import java.util.ArrayList;

public final class PurchaseBatch {
    public final com.android.billingclient.api.a billingResult;
    public final ArrayList purchases;

    public PurchaseBatch(com.android.billingclient.api.a billingResult, ArrayList purchases) {
        this.purchases = purchases;
        this.billingResult = billingResult;
    }
}
