package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ralvevan.facerrel.ui.activities.ComponentToolbarActivity

/**
 * MainActivity's receiver of lock and key broadcasts (actionUnopenedLocksDiscovered,
 * actionLockUnlocked, the Parse key sync's ParseSyncComplete): what the user may open has changed,
 * so the screen that registered it shows the plus badge again for the current state.
 */
class LockEventReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        (context as? ComponentToolbarActivity)?.updatePlusBadge()
    }
}
