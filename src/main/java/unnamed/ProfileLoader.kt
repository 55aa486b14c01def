package unnamed

import android.content.Context
import android.util.Log
import com.parse.ParseCloud
import com.parse.ParseException
import com.parse.ParseUser
import com.ralvevan.facerrel.lib.ui.slipstream.DataFlowTarget
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads one part of a user's profile from the app's server and binds it to the view attached to
 * it: the view shows its spinner while the load runs.
 */
abstract class ProfileLoader<T>(val context: Context, val userId: String) {
    var target: DataFlowTarget<in T>? = null
        private set

    fun attach(target: DataFlowTarget<in T>?) {
        this.target = target
    }

    fun setTargetView(target: DataFlowTarget<in T>?) = attach(target)

    /** Fetches the data; runs off the main thread. */
    @Throws(ParseException::class)
    abstract fun fetch(): T

    fun load(scope: CoroutineScope): Job = scope.launch {
        val view = target
        view?.setSpinnerState(false)
        val result = withContext(Dispatchers.IO) {
            try {
                fetch()
            } catch (e: ParseException) {
                Log.w(javaClass.simpleName, "Could not load the profile of [$userId]", e)
                null
            }
        }
        if (result != null) view?.bindData(result)
        view?.setSpinnerState(true)
    }
}

/** The user's own record: name, bio, avatar, counts. */
class UserProfileLoader(context: Context, userId: String) : ProfileLoader<ParseUser>(context, userId) {
    override fun fetch(): ParseUser = ParseCloud.callFunction("fetchUser", mapOf("userId" to userId))
}

/** The faces that the user designed. */
class UserDesignsListLoader(context: Context, userId: String) : ProfileLoader<List<WatchfaceItem>>(context, userId) {
    override fun fetch(): List<WatchfaceItem> {
        val result: Any? = ParseCloud.callFunction("getWatchfacesByUser", mapOf("userId" to userId))
        return faces(if (result is Map<*, *>) result["watchfaces"] else result)
    }
}

/** The faces in the user's watchbox (the faces the user saved). */
class SecondWatchfaceListLoader(context: Context, userId: String) : ProfileLoader<List<WatchfaceItem>>(context, userId) {
    override fun fetch(): List<WatchfaceItem> {
        val result: Map<String, Any?> = ParseCloud.callFunction("getUserFavorites", mapOf("user" to userId))
        return faces((result["collection"] as? Map<*, *>)?.get("products"))
    }
}

/** The collections that the user made. */
class CollectionListLoader(context: Context, userId: String) : ProfileLoader<List<WatchfaceCollection>>(context, userId) {
    override fun fetch(): List<WatchfaceCollection> {
        val result: Map<String, Any?> = ParseCloud.callFunction("getCollectionsByUser", mapOf("user" to userId))
        return (result["collections"] as? List<*>).orEmpty().filterIsInstance<WatchfaceCollection>()
    }
}

private fun faces(list: Any?): List<WatchfaceItem> = (list as? List<*>).orEmpty().filterIsInstance<WatchfaceItem>()
