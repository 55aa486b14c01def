package unnamed

import android.content.Context
import android.util.Log
import com.parse.ParseQuery
import flow.FlowControl
import io.facer.kmm.data.datasources.network.CollectionApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent

/** How a listing of faces is ordered. */
class ListingQuery {
    enum class Sort(val orderKey: String) {
        RECENT("createdAt"),
        POPULAR("sync_count_weekly"),
    }
}

/**
 * A flow whose data comes from the server: [load] runs off the main thread on each start, its
 * result is delivered on the main thread; a failure is delivered as the exception (the list shows
 * its error view). Stopping cancels a load that is still running.
 */
abstract class ApiFlowController : FlowControl() {

    private var job: Job? = null

    protected abstract suspend fun load(): Any?

    override fun start() {
        job?.cancel()
        job = MainScope().launch {
            val result = try {
                withContext(Dispatchers.IO) { load() }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.w(javaClass.simpleName, "Loading failed", e)
                e
            }
            deliver(result)
        }
    }

    override fun stop() {
        job?.cancel()
        job = null
    }
}

/** The face categories (maps of id, name, slug and image). */
class CategoriesFlowController(@Suppress("UNUSED_PARAMETER") context: Context) : ApiFlowController() {
    override suspend fun load(): Any? =
        KoinJavaComponent.get<CollectionApi>(CollectionApi::class.java).getWatchfaceCategories()
}

/** The live collections for the platform of the set-up watch. */
class CollectionsFlowController(@Suppress("UNUSED_PARAMETER") context: Context) : ApiFlowController() {
    override suspend fun load(): Any? {
        val platform = KoinJavaComponent.get<DeviceRepositoryBase>(DeviceRepositoryBase::class.java)
            .getWatchDevice().devicePlatform
        return KoinJavaComponent.get<CollectionApi>(CollectionApi::class.java).getCollections(platform, false)
    }
}

/** The community's live faces, newest or most synced first ([sort], read at each start), at most [limit]. */
class CommunityWatchfacesFlowController(
    @Suppress("UNUSED_PARAMETER") context: Context,
    var sort: ListingQuery.Sort,
    private val limit: Int,
) : ApiFlowController() {
    override suspend fun load(): Any? =
        ParseQuery.getQuery(WatchfaceObject::class.java)
            .whereContainedIn("status", listOf("featured", "active", "live"))
            .include("user")
            .orderByDescending(sort.orderKey)
            .setLimit(limit)
            .find()
}
