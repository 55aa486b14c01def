/*
 * Accepts a billing result and reads its integer field into a local.
 */
package unnamed;

public final class PurchaseResultConsumer implements Consumer {
    @Override
    public final void accept(Object result) {
        int resultCode = ((com.android.billingclient.api.a) result).a;
    }
}
