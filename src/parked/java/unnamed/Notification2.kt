/*
 * Models notifications as a closed set of immutable records, one per kind of target they point at,
 * so a `when` over a `Notification2` can be exhaustive without an else branch. Every variant
 * repeats the id, type and message fields, but only `createdAt` is declared on the base. Code
 * holding a plain `Notification2` can therefore read the timestamp directly but must narrow to a
 * subclass to reach anything else.
 */
package unnamed

sealed class Notification2 {
    /**
     * Kept as a raw String with no parsing or format check here, so any ordering by time depends
     * on how callers interpret it.
     */
    abstract val createdAt: String

    /**
     * The only variant with no target reference, so handlers get just the shared fields.
     */
    data class UnknownTypeNotification(
        val objectId: String,
        val type: NotificationType,
        val message: String,
        override val createdAt: String
    ) : Notification2()

    data class DataSyncMilestoneNotification(
        val targetWatchface: Watchface,
        val objectId: String,
        val type: NotificationType,
        val message: String,
        override val createdAt: String
    ) : Notification2()

    data class DataFollowNotification(
        val targetUser: UserProfile2,
        val objectId: String,
        val type: NotificationType,
        val message: String,
        override val createdAt: String
    ) : Notification2()

    /**
     * Carries both the acting user and the watchface involved.
     */
    data class DataLikeNotification(
        val targetUser: UserProfile2,
        val targetWatchface: Watchface,
        val objectId: String,
        val type: NotificationType,
        val message: String,
        override val createdAt: String
    ) : Notification2()

    data class DataWatchfaceCommentNotification(
        val targetComment: ParseWatchfaceComment,
        val objectId: String,
        val type: NotificationType,
        val message: String,
        override val createdAt: String
    ) : Notification2()

    data class DataWristSelfieNotification(
        val targetWristSelfie: WristSelfie,
        val objectId: String,
        val type: NotificationType,
        val message: String,
        override val createdAt: String
    ) : Notification2()

    /**
     * Holds three targets at once: the selfie, the user and the specific comment.
     */
    data class DataWristSelfieCommentNotification(
        val targetWristSelfie: WristSelfie,
        val targetUser: UserProfile2,
        val targetWristSelfieComment: WristSelfieComment3,
        val objectId: String,
        val type: NotificationType,
        val message: String,
        override val createdAt: String
    ) : Notification2()

    data class DataWristSelfieLikeNotification(
        val targetWristSelfie: WristSelfie,
        val targetUser: UserProfile2,
        val objectId: String,
        val type: NotificationType,
        val message: String,
        override val createdAt: String
    ) : Notification2()

    data class DataWristSelfieApprovalNotification(
        val targetWristSelfie: WristSelfie,
        val targetUser: UserProfile2,
        val objectId: String,
        val type: NotificationType,
        val message: String,
        override val createdAt: String
    ) : Notification2()

    /**
     * Has the same fields as `DataSyncMilestoneNotification`, but data-class equality also
     * compares the class, so equal field values in the two classes never compare equal.
     */
    data class DataWatchfaceNotification(
        val targetWatchface: Watchface,
        val objectId: String,
        val type: NotificationType,
        val message: String,
        override val createdAt: String
    ) : Notification2()
}
