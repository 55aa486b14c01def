/*
 * Builds the community collection grid's loader under a fixed loader id. The loader queries Parse
 * for faces whose status is featured, active or live, includes each face's user, and sorts them
 * newest first unless the sync-count order is chosen.
 */
package unnamed

import android.content.Context
import com.parse.ParseQuery

/** The loader of the community collection grid (CommunityCollectionGridFragment). */
object StoreCollectionLoaders {
    const val LOADER_ID = 5105

    @JvmStatic
    fun createLoader(context: Context): CommunityFeedLoader =
        CommunityFeedLoader(context, arrayOf("AllWatchfaces", "AllCollections", "CollectionWatchfaces", "tagPricesAll"))
}

/** The community's live faces, newest or most synced first ([sortOrder]). */
class CommunityFeedLoader(context: Context, tables: Array<String>) : FaceListLoader(context, tables) {

    @JvmField
    var sortOrder: FeedSortFragment.SortOrder? = null

    override fun barrier(): CallbackBarrier = BarrierRegistry.forCollection("CommunityStoreSection")

    /**
     * Any other sort order, null included, orders by createdAt, so the newest faces come first.
     */
    override fun fetch(): List<WatchfaceItem> =
        ParseQuery.getQuery(WatchfaceObject::class.java)
            .whereContainedIn("status", listOf("featured", "active", "live"))
            .include("user")
            .orderByDescending(if (sortOrder == FeedSortFragment.SortOrder.SYNC_COUNT_DESC) "sync_count" else "createdAt")
            .find()
}
