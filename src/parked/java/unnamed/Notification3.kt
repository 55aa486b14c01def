/*
 * Models notifications as a closed set of immutable records, one variant per kind of target. Every
 * variant repeats the same five fields (objectId, type, message, formattedCreatedAt, isUnread) and
 * adds the objects it refers to. Because the class is sealed, a `when` over Notification3 can
 * cover all ten variants without an else branch.
 */
package unnamed

/**
 * No shared properties are declared here, so the common fields can only be read after matching a
 * concrete subtype.
 */
sealed class Notification3  (
){
    /**
     * Refers only to the wrist selfie, typed AudioRequest, with no user, unlike the like, approval
     * and comment variants below.
     */
    data class WristSelfieNotification(
        val targetWristSelfie: AudioRequest,
        val objectId: String,
        val type: NotificationType,
        val message: String,
        val formattedCreatedAt: String,
        val isUnread: Boolean
    ) : Notification3()

    // Watchface Notification
    data class WatchfaceNotification(
        val targetWatchface: Watchface2,
        val objectId: String,
        val type: NotificationType,
        val message: String,
        val formattedCreatedAt: String,
        val isUnread: Boolean
    ) : Notification3()

    // Like Notification
    data class LikeNotification(
        val targetUser: User,
        val targetWatchface: Watchface2,
        val objectId: String,
        val type: NotificationType,
        val message: String,
        val formattedCreatedAt: String,
        val isUnread: Boolean
    ) : Notification3()

    /**
     * The only target is the user.
     */
    data class FollowNotification(
        val targetUser: User,
        val objectId: String,
        val type: NotificationType,
        val message: String,
        val formattedCreatedAt: String,
        val isUnread: Boolean
    ) : Notification3()

    /**
     * Carries the comment alone, with no watchface or user field.
     */
    data class WatchfaceCommentNotification(
        val targetComment: WatchfaceComment2,
        val objectId: String,
        val type: NotificationType,
        val message: String,
        val formattedCreatedAt: String,
        val isUnread: Boolean
    ) : Notification3()

    /**
     * Has the same fields as WatchfaceNotification, but data class equality also checks the class,
     * so the two never compare equal.
     */
    data class SyncMilestoneNotification(
        val targetWatchface: Watchface2,
        val objectId: String,
        val type: NotificationType,
        val message: String,
        val formattedCreatedAt: String,
        val isUnread: Boolean
    ) : Notification3()
    /**
     * The only variant with no target object, just the common fields.
     */
    data class UnknownTypeNotification(
        val objectId: String,
        val type: NotificationType,
        val message: String,
        val formattedCreatedAt: String,
        val isUnread: Boolean
    ) : Notification3()

    /**
     * The comment here is a MessageResult, not the WatchfaceComment2 used for watchface comments.
     */
    data class WristSelfieCommentNotification(
        val targetWristSelfie: AudioRequest,
        val targetUser: User,
        val targetComment: MessageResult,
        val objectId: String,
        val type: NotificationType,
        val message: String,
        val formattedCreatedAt: String,
        val isUnread: Boolean
    ) : Notification3()

    data class WristSelfieLikeNotification(
        val targetWristSelfie: AudioRequest,
        val targetUser: User,
        val objectId: String,
        val type: NotificationType,
        val message: String,
        val formattedCreatedAt: String,
        val isUnread: Boolean
    ) : Notification3()

    /**
     * Same shape as WristSelfieLikeNotification, so callers can tell them apart only by class or
     * by type.
     */
    data class WristSelfieApprovalNotification(
        val targetWristSelfie: AudioRequest,
        val targetUser: User,
        val objectId: String,
        val type: NotificationType,
        val message: String,
        val formattedCreatedAt: String,
        val isUnread: Boolean
    ) : Notification3()
}
