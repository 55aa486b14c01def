/*
 * Holds optional session filters. hasAtLeastOnePropertySet is true when any filter is non-null,
 * and an empty purchases list still counts as set.
 */
package unnamed

import java.math.BigDecimal

class SessionFilter(val sessionTime: Long? = null, val sessionCount: Int? = null,
                    val amountSpent: BigDecimal? = null, val purchases: List<PurchaseItem>? = null) {
    val hasAtLeastOnePropertySet: Boolean
        get() {
            return (sessionTime != null || sessionCount != null || amountSpent != null || purchases != null)
        }
}
