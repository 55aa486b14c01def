/*
 * Holds the notification feed repository; GENERIC_ERROR is a shared GenericError for the
 * generic_error resource id.
 */
package unnamed

class NotificationFeedUseCase constructor(
    val notificationFeedRepository: NotificationFeedRepository,
) {

    class GenericError(resourceId: String) : StringResource(resourceId) {
        companion object {
            val GENERIC_ERROR = GenericError("generic_error")
        }
    }
}
