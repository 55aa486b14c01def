package unnamed

import com.parse.ParseCloud
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUser

/* The faces that the watchbox shuffle banner (WatchboxShuffleBanner) sends one of to the watch. */

/** The faces in the watchbox of the user given as the first parameter. */
open class FavoritesSyncTarget : CycleBuilder<String>() {
    override fun watchfaceIds(params: Array<out String>): List<String> {
        val result: Map<String, Any?> = ParseCloud.callFunction("getUserFavorites", mapOf("user" to params[0]))
        return ((result["collection"] as? Map<*, *>)?.get("products") as? List<*>).orEmpty()
            .filterIsInstance<WatchfaceItem>().map { it.getId() }
    }
}

/** The faces in the signed-in user's watchfaces relation. */
open class PurchasesSyncTarget : CycleBuilder<String>() {
    override fun watchfaceIds(params: Array<out String>): List<String> {
        val user = ParseUser.getCurrentUser() ?: return emptyList()
        return user.getRelation<ParseObject>("watchfaces").query.find().map { it.objectId }
    }
}

/** The user's faces that the last my-faces sync kept on this device. */
open class WatchboxSyncTarget : CycleBuilder<String>() {
    override fun watchfaceIds(params: Array<out String>): List<String> =
        ParseQuery.getQuery(WatchfaceObject::class.java).fromPin("MyWatchfaces").find().map { it.objectId }
}
