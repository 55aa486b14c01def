package unnamed

import android.content.Intent
import com.onesignal.NotificationOpenedActivityHMS

/** Builds the block that passes an HMS notification-open [intent] to the handler kept in [holder]. */
fun processOpen(
    holder: MutableStateHolder<HmsNotificationHandler>,
    hmsActivity: NotificationOpenedActivityHMS,
    intent: Intent?
): suspend () -> Unit = {
    holder.state.handleHMSNotificationOpenIntent(hmsActivity, intent)
}
