/*
 * Builds one feed row from a server notification record. The actor, face and look pointers are
 * read only when the record has them, and a pointer of another class becomes null. The preview
 * image prefers the look's picture over the face's. A follow notification from a known actor gets
 * a follow-back action.
 */
package unnamed

import com.parse.ParseObject
import com.parse.ParseUser
import kotlin.concurrent.thread

/** Turns the server's notification items into the feed's rows. */
object FeedLoadMapper {
    /**
     * A row is unread when it was created after lastSeenTime. A record without a creation time
     * counts as time 0, so it shows as read.
     */
    fun map(item: ParseObject, lastSeenTime: Long): NotificationItemModel {
        val actor: ParseUser? = if (item.has("actor")) item.getParseUser("actor") else null
        val watchface = if (item.has("watchface")) item.getParseObject("watchface") as? WatchfaceItem else null
        val selfie = if (item.has("wristSelfie")) item.getParseObject("wristSelfie") as? ParseLooks else null
        val previewUrl = selfie?.imageUrl ?: watchface?.preview?.url
        return NotificationItemModel(
            objectId = item.objectId,
            title = actor?.let { UserProfile.displayNameOf(it) } ?: "Facer",
            body = item.getString("message") ?: "",
            isUnread = (item.createdAt?.time ?: 0L) > lastSeenTime,
            user = actor,
            avatarUrl = actor?.let { UserProfile.fileUrlOf(it) },
            image = previewUrl?.let { NotificationImage(UrlResource("preview", it), null, false) },
            action = if (item.getString("type") == "follow" && actor != null) followBack(actor) else null,
            watchface = watchface,
            selfie = selfie,
        )
    }

    /**
     * The follow request runs on a new thread, so the tap that triggers it does not wait for the
     * network call.
     */
    private fun followBack(actor: ParseUser) = NotificationAction("Follow") {
        thread { FollowService.setFollowing(actor.objectId, true) }
    }
}
