package unnamed

/**
 * Exposes a notification plus two forms of preventDefault.
 */
interface NotificationEvent {
    fun getNotification(): Notification

    fun preventDefault()

    fun preventDefault(value: Boolean)
}
