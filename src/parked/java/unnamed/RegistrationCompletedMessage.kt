package unnamed

import android.content.res.Resources

/**
 * Shows the registration-completed message to the user.
 *
 * @param resources resources the message text is loaded from
 */
suspend fun Content.showRegistrationCompleted(resources: Resources) {
    // Text is looked up from the given resources on each call.
    showMessage(resources.getString(R.string.registration_completed))
}
