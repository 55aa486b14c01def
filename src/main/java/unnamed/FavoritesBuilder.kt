/*
 * Fetches the signed-in user's favourites from the getUserFavorites cloud function and returns
 * their faces' ids for the cycle.
 */
package unnamed

import com.parse.ParseCloud
import com.parse.ParseUser

/** Cycles through the signed-in user's favourite faces. */
class FavoritesBuilder : CycleBuilder<Void>() {

    override fun watchfaceIds(params: Array<out Void>): List<String> {
        val user = ParseUser.getCurrentUser() ?: return emptyList()
        val favorites: Map<String, Any?> = ParseCloud.callFunction("getUserFavorites", mapOf("user" to user.objectId))
        // A missing or mistyped level gives no ids, and entries that are not WatchfaceObject are
        // dropped.
        val products = (favorites["collection"] as? Map<*, *>)?.get("products") as? List<*>
        return products.orEmpty().filterIsInstance<WatchfaceObject>().map { it.objectId }
    }
}
