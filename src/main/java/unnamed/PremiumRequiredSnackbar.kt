/*
 * Application exception carrying a message key; PREMIUM_REQUIRED is one shared instance with no
 * resource id.
 */
package unnamed

class PremiumRequiredSnackbar(
    messageKey: String,
    resourceId: Int?,
) : AppException(messageKey, resourceId) {

    companion object {
        @JvmField
        val PREMIUM_REQUIRED = PremiumRequiredSnackbar("snackbar_premium_required_for_watchface", null)
    }
}
