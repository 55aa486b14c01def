package purchasestore

import com.android.billingclient.api.Purchase
import java.util.Collections

/** The store purchases that the watch's last restore found; emptied as a restore starts. */
class PurchaseStore private constructor() {

    private val purchases: MutableList<Purchase> = Collections.synchronizedList(ArrayList())

    fun clear() = purchases.clear()

    fun addAll(found: List<Purchase>) {
        purchases.addAll(found)
    }

    companion object {
        private val instance = PurchaseStore()

        @JvmStatic
        fun getInstance(): PurchaseStore = instance
    }
}
