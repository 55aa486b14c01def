/*
 * Background task that calls a Parse cloud function to change a user's collection and returns a
 * result that pairs the outcome with the constraint.
 */
package unnamed

import android.content.Context
import android.util.Log
import com.parse.ParseCloud

class UpdateUserCollectionTask(
    context: Context,
    val constraint: CollectionConstraint
) : ContextTask(context) {

    /**
     * Calls the updateUserCollections cloud function for the given collection ID, with the
     * constraint's query property as the action. Returns whether the update was successful.
     */
    override fun doInBackground(args: Any?): Any? {
        val collectionId = args as String?
        if (collectionId == null) {
            // A missing id throws here instead of producing a failure result, because only
            // exceptions inside the try below become failures.
            throw IllegalArgumentException("No collectionID was passed.")
        }
        val params = hashMapOf<String, Any?>("collection" to collectionId)
        params["action"] = constraint.queryProperty

        try {
            val function = "updateUserCollections"
            val response = ParseCloud.callFunction<HashMap<*, *>?>(function, params)
            // Success needs the key "success" mapped to Boolean true. A null response, a missing
            // key or a value such as the string "true" all end as false in the check below.
            val success = response?.get("success") ?: false
            val result = CollectionUpdateResult(success == true, constraint)
            result.toString()
            return result
        } catch (e: Exception) {
            // Any exception from the call is logged as a warning and turned into a failed result,
            // so it does not reach the caller.
            Log.w("UpdateUserCollection", "Failed to Update User Collections due to Exception; returning failure.", e)
            return CollectionUpdateResult(false, constraint)
        }
    }
}
