/*
 * Value type for a purchase made of a product id, a price in micros and a currency code. Equality,
 * hashing and text all use these three fields, so two instances with equal fields compare equal
 * and hash alike.
 */
package unnamed

public class TrackedPurchase(val productId: String, val priceMicros: Long, val currencyCode: String) {
    public final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrackedPurchase) {
            return false
        }
        var purchase: TrackedPurchase = other
        if (productId != purchase.productId) {
            return false
        }
        if (priceMicros != purchase.priceMicros) {
            return false
        }
        return if (currencyCode != purchase.currencyCode) {
            false
        } else true
    }

    public final override fun hashCode(): Int {
        // Gives the same result as ((productId * 31) + priceMicros) * 31 + currencyCode; e.g.
        // field hashes 1, 2 and 3 give (31 + 2) * 31 + 3 = 1026.
        return currencyCode.hashCode() + (productId.hashCode() * 31 + priceMicros.hashCode()) * 31
    }

    public final override fun toString(): String {
        return "TrackedPurchase(productId=" + productId + ", priceMicros=" + priceMicros + ", currencyCode=" + currencyCode + ")"
    }
}
