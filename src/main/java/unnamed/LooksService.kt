package unnamed

import com.parse.ParseCloud
import com.parse.ParseObject
import com.parse.ParseUser

/**
 * The Looks on the app's server (its wrist-selfie cloud functions): one Look, its comments and
 * likes, and the signed-in user's changes to them. Blocking: call off the main thread; failures
 * throw ParseException.
 */
object LooksService {
    @JvmStatic
    fun look(lookId: String): ParseLooks? =
        ParseCloud.callFunction<List<*>>("getWristSelfies", mapOf("selfieId" to lookId, "skip" to 0, "limit" to 1))
            .filterIsInstance<ParseLooks>().firstOrNull()

    @JvmStatic
    fun looks(skip: Int, limit: Int, authorId: String? = null): List<ParseLooks> =
        ParseCloud.callFunction<List<*>>("getWristSelfies", buildMap {
            put("skip", skip)
            put("limit", limit)
            put("status", "live")
            if (authorId != null) put("authorId", authorId)
        }).filterIsInstance<ParseLooks>()

    @JvmStatic
    fun comments(lookId: String): List<ParseObject> =
        ParseCloud.callFunction<List<*>>("getWristSelfieComments", mapOf("wristSelfieId" to lookId)).filterIsInstance<ParseObject>()

    @JvmStatic
    fun setLiked(lookId: String, liked: Boolean): ParseLooks =
        ParseCloud.callFunction("likeWristSelfie", mapOf("wristSelfieId" to lookId, "like" to liked))

    @JvmStatic
    fun comment(lookId: String, text: String, replyToId: String? = null): ParseObject =
        ParseCloud.callFunction("newWristSelfieComment", buildMap {
            put("wristSelfieId", lookId)
            put("text", text)
            if (replyToId != null) put("replyTo", replyToId)
        })

    @JvmStatic
    fun deleteLook(lookId: String) {
        ParseCloud.callFunction<Any?>("deleteWristSelfie", mapOf("selfieId" to lookId))
    }

    @JvmStatic
    fun deleteComment(commentId: String) {
        ParseCloud.callFunction<Any?>("deleteWristSelfieComment", mapOf("commentId" to commentId))
    }

    /** Makes [lookId] the signed-in user's wrist selfie, the Look that the profile shows. */
    @JvmStatic
    fun setWristSelfie(lookId: String) {
        ParseCloud.callFunction<Any?>("updateUser", mapOf("wristSelfie" to lookId))
    }

    @JvmStatic
    fun isSignedIn(): Boolean = ParseUser.getCurrentUser() != null
}
