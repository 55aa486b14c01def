/*
 * Loader that calls the Parse cloud function updateUserCollections to apply the edit mode's action
 * to one collection, and returns a cache value holding the success flag and that mode.
 */
package unnamed

import android.content.Context
import android.util.Log
import com.parse.ParseCloud
import java.util.HashMap

class UserCollectionUpdater(context: Context, val constraint: EditMode)
    : ContextLoader<String, CacheValue>(context) {

    override fun load(collectionId: String?): CacheValue {
        // A null id is rejected with an exception rather than returned as a failed result.
        val id = collectionId ?: throw IllegalArgumentException("No collectionID was passed.")

        val params = hashMapOf<String, Any?>(
            Pair("collection", id),
            Pair("action", constraint.queryProperty))

        return try {
            val result = ParseCloud.callFunction<HashMap<String, Any?>>(
                "updateUserCollections", params)
            // A missing result, a missing key or a non-boolean value all count as failure; any
            // exception from the call is logged and turned into a failed value below.
            val success = (result?.get("success") as? Boolean) ?: false
            CacheValue(success, constraint).also { it.toString() }
        } catch(ex: Exception) {
            Log.w("UpdateUserCollection", "Failed to Update User Collections due to Exception; returning failure.", ex)
            CacheValue(false, constraint)
        }
    }
}
