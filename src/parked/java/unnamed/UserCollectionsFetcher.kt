/*
 * Fetches a user's collections through the getUserCollections cloud function and never throws. An
 * empty user id or any exception yields an empty list. Each returned entry may hold one collection
 * or a list of them; both are flattened into one result, and each collection's user is fetched in
 * the background.
 */
package unnamed

import android.content.Context
import android.util.Log
import com.parse.ParseCloud
import com.parse.ParseObject

/*
 * Params: String userId
 */
class UserCollectionsFetcher(context: Context) : ContextAwareProcessor(context) {
    override fun process(param: Any?): Any {
        val userId = param as String?
        return if (!StringChecks.isNotEmpty(userId)) ArrayList<ParseCollection>() else try {
            val params: MutableMap<String, Any> = HashMap()

            params["platform"] = Analytics.container.get().deviceInfo().platformInfo.current().settings.platformId.convertToApiCompatibleString()
            params["userID"] = userId ?: ""
            params["count"] = 250.toString()
            params["page"] = 0.toString()
            params["includeFaces"] = 0.toString()
            // A null reply is treated the same as an empty one.
            val userCollections = ParseCloud.callFunction<List<ParseObject>>("getUserCollections", params)
            val listEntry: MutableList<ParseCollection> = ArrayList()
            if (userCollections != null) {
                for (entry in userCollections) {
                    if (entry.has("collection")) {
                        val collection = entry["collection"]
                        // Entries whose collection isn't a ParseCollection are read as a list
                        // instead. User fetches start in the background and aren't awaited before
                        // returning.
                        if (collection != null && collection is ParseCollection) {
                            val user = collection.getUser()
                            user?.fetchIfNeededInBackground()
                            listEntry.add(collection)

                        } else {
                            // Might be an item list, array, need to unwrap and cast
                            val items = entry.getList<ParseCollection?>("collection")
                            if (items != null) for (item in items) {
                                // A null item throws, and the catch below turns that into an empty
                                // result, discarding collections already gathered.
                                if (item == null) throw NoWhenBranchMatchedException()
                                listEntry.add(item)
                                item.getUser()?.fetchIfNeededInBackground()
                            }
                        }
                    }
                }
            }
            // The count logged is the flattened total, so it can exceed the number of entries
            // returned by the cloud call.
            Log.w(UserCollectionsFetcher::class.java.simpleName, "Retrieved [" + listEntry.size + "] entries.")
            listEntry
        } catch (e: Exception) {
            Log.w(UserCollectionsFetcher::class.java.simpleName, "Encountered an Exception while attempting to fetch User Collections; aborting.", e)
            ArrayList<ParseCollection>()
        }
    }
}
