/*
 * Calls the getCollectionsByUser cloud function for a user id, passed as the user parameter, and
 * returns the items under the collections key of the map it gets back. The call runs inside a
 * trace section keyed by the id, and the finally block ends it. A null or invalid id, a null
 * result or a missing key each give an empty list.
 */
package unnamed

import android.content.Context
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger

class UserCollectionsLoader(val context: Context) : ParseCloudFunction() {
    val offset = AtomicInteger(0)

    override fun load(param: Any?): Any {
        val userId = param as String?
        if (userId == null || !StringChecks.valid(userId)) {
            return ArrayList<Any>()
        }
        TraceSection.start(userId).begin()
        try {
            putParam(userId, "user")
            val result = callFunction("getCollectionsByUser") as HashMap<*, *>?
            val offset = this.offset.get()

            val collections = ArrayList<UserCollection?>()
            val matched = if (result != null) {
                result.get("collections") as List<*>?
            } else {
                null
            }
            if (matched != null) {
                val iter: Iterator<*> = matched.iterator()
                while (iter.hasNext()) {
                    val item = iter.next() as UserCollection?
                    if (offset > 0 && collections.size > offset) {
                        continue
                    }
                    collections.add(item)
                }
            }
            collections.size
            return collections
        } finally {
            TraceSection.start(userId).end()
        }
    }
}
