/*
 * Inventory access backed by a StoreAccess and an Android context. It lists a user's skus sorted
 * by tracked order, checks owned watchfaces, appends pending skus in memory and asks
 * RemoteSyncService to sync Parse transactions.
 */
package unnamed

import android.content.Context
import android.content.Intent
import com.ralvevan.facerrel.sync.RemoteSyncService
import com.parse.ParseUser
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.channels.BufferOverflow

internal class UserInventoryRepository(
    private val userInventoryStatus: StoreAccess,
    private val context: Context,
) : InventoryApi {

    /**
     * addSkus appends here directly, keeping duplicates.
     */
    override val pendingSkus = ArrayList<String>()

    // Buffered channel flow (capacity -2) that suspends on overflow.
    override fun observeInventory() = aM<Any?>(
        InventoryFlowProducer(this, null),
        EmptyCoroutineContext,
        -2,
        BufferOverflow.SUSPEND,
    )

    override fun requestSync() {
        val intent = Intent(context, RemoteSyncService::class.java)
        intent.putExtra("ExtraCMD", "CmdSyncParseTransactions")
        context.startService(intent)
    }

    override fun getSkusForUser(userId: String?): List<String> {
        val all: List<String> = synchronized(userInventoryStatus) {
            // For the signed-in Parse user the purchasedSkus list is used as is; for a null or
            // different id, a copy of skus is taken under the same lock.
            if (userId != null && ParseUser.getCurrentUser()?.objectId == userId) userInventoryStatus.purchasedSkus
            else synchronized(userInventoryStatus) { ArrayList(userInventoryStatus.skus) }
        }
        // Highest tracked order comes first and untracked skus come last, so orders 3, 7 and none
        // sort as 7, 3, none.
        return all.sortedWith(
            SkuOrderComparator()
        )
    }

    override fun addSkus(skus: List<String>) {
        pendingSkus += skus
    }

    override fun hasWatchface(watchfaceId: String): Boolean {
        return userInventoryStatus.purchasedSkus.contains(watchfaceId)
    }
}
