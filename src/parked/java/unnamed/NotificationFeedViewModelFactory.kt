/*
 * Holds a notification feed repository and nests a generic error type with one shared instance
 * keyed "generic_error".
 */
package unnamed

class NotificationFeedViewModelFactory(
    val notificationFeedRepository: NotificationFeedRepository
) {

    class GenericError(key: String, resId: Int?) : AppException(key, resId) {
        companion object {
            @JvmField
            val INSTANCE = GenericError("generic_error", null)
        }
    }

}
