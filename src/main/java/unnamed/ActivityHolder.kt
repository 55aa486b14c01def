/*
 * Holds the current activity, readable across threads, plus a set of activity listeners.
 */
package unnamed

import androidx.activity.ComponentActivity
import java.util.concurrent.CopyOnWriteArraySet

class ActivityHolder {
    @Volatile var activity: ComponentActivity? = null

    val listeners = CopyOnWriteArraySet<(ComponentActivity) -> Unit>()
}
