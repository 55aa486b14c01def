/*
 * Picks the concrete Notification serializer from the JSON object's "type" string, for use by
 * KSerializerBase. The string is first mapped to a NotificationKind, and that kind is then mapped
 * to a serializer. An unknown string gives a null kind, which falls to the Unknown serializer.
 * When the "type" field is absent or its content is null, a SerializationException is thrown.
 */
package unnamed

import kotlinx.serialization.SerializationException

class NotificationDeserializer(baseClass: ek1<Notification>) : KSerializerBase<Notification>(baseClass) {

    // Chooses the serializer from the notification's "type" field.
    override fun selectDeserializer(element: Th1): Wk1<Notification> {
        val jsonElement = JsonElementFactory.asObject(element)["type"]
        if (jsonElement != null) {
            // A null content skips the mapping and reaches the throw below.
            val content = JsonElementFactory.asPrimitive(jsonElement).c()
            if (content != null) {
                // Both "comment" and "comment-reply" become COMMENT, so both decode as
                // Notification.Comment.
                val kind: NotificationKind? = when (content) {
                    "wrist-selfie-followers" -> NotificationKind.WRIST_SELFIE_FOLLOWERS
                    "wrist-selfie-comment-reply" -> NotificationKind.WRIST_SELFIE_COMMENT_REPLY
                    "wrist-selfie-like" -> NotificationKind.WRIST_SELFIE_LIKE
                    "wrist-selfie-new" -> NotificationKind.WRIST_SELFIE_NEW
                    "wrist-selfie-comment" -> NotificationKind.WRIST_SELFIE_COMMENT
                    "like" -> NotificationKind.LIKE
                    "sync-milestone" -> NotificationKind.SYNC_MILESTONE
                    "wrist-selfie-approved" -> NotificationKind.WRIST_SELFIE_APPROVED
                    "follow" -> NotificationKind.FOLLOW
                    "new-design" -> NotificationKind.NEW_DESIGN
                    "comment-reply" -> NotificationKind.COMMENT
                    "comment" -> NotificationKind.COMMENT
                    else -> null
                }
                // Several kinds share a serializer; for example, "wrist-selfie-followers" and
                // "wrist-selfie-new" both use WristSelfie. A null kind takes the else branch and
                // gives Unknown.
                return when (kind) {
                    NotificationKind.NEW_DESIGN -> Notification.NewDesign.Companion.serializer()
                    NotificationKind.COMMENT -> Notification.Comment.Companion.serializer()
                    NotificationKind.COMMENT_REPLY -> Notification.Comment.Companion.serializer()
                    NotificationKind.FOLLOW -> Notification.Follow.Companion.serializer()
                    NotificationKind.LIKE -> Notification.Like.Companion.serializer()
                    NotificationKind.SYNC_MILESTONE -> Notification.SyncMilestone.Companion.serializer()
                    NotificationKind.WRIST_SELFIE_NEW -> Notification.WristSelfie.Companion.serializer()
                    NotificationKind.WRIST_SELFIE_LIKE -> Notification.WristSelfieLike.Companion.serializer()
                    NotificationKind.WRIST_SELFIE_COMMENT -> Notification.WristSelfieComment.Companion.serializer()
                    NotificationKind.WRIST_SELFIE_COMMENT_REPLY -> Notification.WristSelfieComment.Companion.serializer()
                    NotificationKind.WRIST_SELFIE_APPROVED -> Notification.WristSelfieApproved.Companion.serializer()
                    NotificationKind.WRIST_SELFIE_FOLLOWERS -> Notification.WristSelfie.Companion.serializer()
                    else -> Notification.Unknown.Companion.serializer()
                }
            }
        }
        // Reached only when "type" is missing or its content is null; unknown strings never get
        // here.
        throw SerializationException("Notification type not found")
    }
}
