/*
 * Converts each Purchase, in list order, to a CrossPlatformPurchase carrying its "orderId" string,
 * turned into null when empty, plus the purchase's original JSON text.
 */
package unnamed

import android.text.TextUtils
import com.android.billingclient.api.Purchase

class PurchaseListMapper : (List<Purchase>) -> List<CrossPlatformPurchase> {
    override fun invoke(purchases: List<Purchase>): List<CrossPlatformPurchase> =
        purchases.map {
            CrossPlatformPurchase(
                it.c.optString("orderId").let { orderId ->
                    if (TextUtils.isEmpty(orderId)) null else orderId
                },
                it.originalJson
            )
        }
}
