package unnamed

import android.content.Context
import android.util.Log
import android.view.View
import androidx.loader.content.AsyncTaskLoader
import com.parse.ParseCloud
import com.parse.ParseQuery
import org.koin.java.KoinJavaComponent

/**
 * The faces of a legacy grid, read off the main thread. The grid's barrier (BarrierRegistry) is
 * reset when a fetch starts and reached when it ends, so the grid knows when loading is done; the
 * result also goes to [resultListener]. [footerView], when set, shows while a fetch runs. The
 * cache tables that callers name are not kept apart: every list is read from the server.
 */
abstract class FaceListLoader(context: Context, @Suppress("UNUSED_PARAMETER") tables: Array<String>) :
    AsyncTaskLoader<List<WatchfaceItem>>(context) {

    @JvmField
    var resultListener: ResultCallback<List<WatchfaceItem>>? = null

    @JvmField
    var footerView: View? = null

    private var result: List<WatchfaceItem>? = null

    /** The barrier of the list being read, if it has one yet. */
    protected abstract fun barrier(): CallbackBarrier?

    /** Reads the faces; null when there is nothing to read yet. */
    protected abstract fun fetch(): List<WatchfaceItem>?

    override fun onStartLoading() {
        result?.let { deliverResult(it) }
        if (takeContentChanged() || result == null) {
            forceLoad()
        }
    }

    override fun onForceLoad() {
        super.onForceLoad()
        footerView?.visibility = View.VISIBLE
    }

    override fun loadInBackground(): List<WatchfaceItem> {
        val barrier = barrier()
        barrier?.reset()
        return try {
            fetch().orEmpty()
        } catch (e: Exception) {
            Log.w(javaClass.simpleName, "Could not load the faces", e)
            emptyList()
        } finally {
            barrier?.awaitBarrier()
        }
    }

    override fun deliverResult(data: List<WatchfaceItem>?) {
        result = data
        footerView?.visibility = View.GONE
        if (data != null) {
            resultListener?.onResult(data)
        }
        if (isStarted) {
            super.deliverResult(data)
        }
    }

    /** The platform of the set-up watch, as the server names it. */
    protected fun platform(): String =
        KoinJavaComponent.get<DeviceRepositoryBase>(DeviceRepositoryBase::class.java)
            .getWatchDevice().devicePlatform.convertToApiCompatibleString()
}

/** The faces that a search finds: free text, a tag, a feature or a category. */
class SearchResultsLoader(context: Context, tables: Array<String>) : FaceListLoader(context, tables) {

    private var query: String? = null
    private var queryType: String? = null

    /** Sets what to search for (the query and its type) and reads anew. */
    fun setQuery(query: String?, queryType: String?) {
        this.query = query
        this.queryType = queryType
        onContentChanged()
    }

    override fun barrier(): CallbackBarrier? = query?.let { BarrierRegistry.forQuery(it) }

    override fun fetch(): List<WatchfaceItem>? {
        val query = query ?: return null
        val params = HashMap<String, Any>()
        params["platform"] = platform()
        // A category search looks the category up; the other types search the faces' words.
        if (queryType == "category") params["category"] = query else params["query"] = query
        return ParseCloud.callFunction<List<WatchfaceObject>>("searchWatchfaces", params)
    }

    companion object {
        const val LOADER_ID = 5101
    }
}

/** The faces of one collection. */
class CollectionWatchfacesLoader(context: Context, tables: Array<String>) : FaceListLoader(context, tables) {

    private var collection: WatchfaceCollection? = null

    /** Sets the collection to read and reads anew. */
    fun setCollection(collection: WatchfaceCollection?) {
        this.collection = collection
        onContentChanged()
    }

    override fun barrier(): CallbackBarrier? = collection?.let { BarrierRegistry.forCollection(it.objectId) }

    override fun fetch(): List<WatchfaceItem>? {
        val collection = collection ?: return null
        // A collection that came without its faces is read again with them.
        val faces = collection.productObjects
        if (faces.isNotEmpty()) return faces
        return ParseQuery.getQuery(ParseCollection::class.java).include("products").get(collection.objectId).productObjects
    }

    companion object {
        const val LOADER_ID = 5102
    }
}

/** The faces of one designer (the author filter), as the author's grid shows them. */
class WatchfaceLoader(context: Context, tables: Array<String>) : FaceListLoader(context, tables) {

    private var authorId: String? = null

    /** Sets the designer whose faces to read and reads anew. */
    fun setAuthorFilter(authorId: String?) {
        this.authorId = authorId
        onContentChanged()
    }

    override fun barrier(): CallbackBarrier? = authorId?.let { BarrierRegistry.forAuthor(it) }

    override fun fetch(): List<WatchfaceItem>? {
        val authorId = authorId ?: return null
        val params = HashMap<String, Any>()
        params["userId"] = authorId
        params["platform"] = platform()
        return ParseCloud.callFunction<List<WatchfaceObject>>("getWatchfacesByUser", params)
    }

    companion object {
        const val LOADER_ID = 5103
    }
}

/** The premium feed: the store's premium faces, newest or most synced first ([sortOrder]). */
class PremiumFeedLoader(context: Context, tables: Array<String>) : FaceListLoader(context, tables) {

    @JvmField
    var sortOrder: FeedSortFragment.SortOrder? = null

    override fun barrier(): CallbackBarrier = BarrierRegistry.forCollection("PremiumFeedStoreSection")

    override fun fetch(): List<WatchfaceItem> =
        ParseQuery.getQuery(WatchfaceObject::class.java)
            .whereEqualTo("premium", true)
            .whereContainedIn("status", listOf("featured", "active", "live"))
            .include("user")
            .orderByDescending(if (sortOrder == FeedSortFragment.SortOrder.SYNC_COUNT_DESC) "sync_count" else "createdAt")
            .find()

    companion object {
        const val LOADER_ID = 5104
    }
}
