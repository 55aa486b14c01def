/*
 * Represents the messages a snackbar can show, each holding a nullable message string.
 * EmptyMessage, FavoritesAdded and PurchaseThanks each offer a shared DEFAULT instance;
 * SignInRequired is a single object.
 */
package unnamed

abstract class SnackbarMessage(@JvmField val message: String?) {

    /**
     * Its DEFAULT carries a null message.
     */
    class EmptyMessage(message: String?) : SnackbarMessage(message) {
        companion object {
            @JvmField
            val DEFAULT = EmptyMessage(null)
        }
    }

    class FavoritesAdded(message: String?) : SnackbarMessage(message) {
        companion object {
            @JvmField
            val DEFAULT = FavoritesAdded("watchface_added_to_favorites")
        }
    }

    /**
     * The message is the same fixed key for every error code; the code is kept separately in
     * errorCode.
     */
    class PurchaseFailed(@JvmField val errorCode: Int) : SnackbarMessage("generic_purchase_failed")

    class PurchaseThanks(message: String?) : SnackbarMessage(message) {
        companion object {
            @JvmField
            val DEFAULT = PurchaseThanks("snackbar_purchase_thanks")
        }
    }

    /** Asks the user to sign in first. */
    object SignInRequired : SnackbarMessage("snackbar_sign_in_required")

    /** A message whose text is already resolved. */
    class Text(text: String) : SnackbarMessage(text)
}
