/*
 * Error callback that logs a warning, tagged with the event bus class name, when a settings
 * subscription fails.
 */
package unnamed

import android.util.Log

class SettingsErrorLogger(private val settings: SettingsEventBus) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        // Log the issue.
        Log.w(SettingsEventBus::class.java.simpleName, "Encountered an Exception while subscribed to Settings Event Bus; settings updates will cease.", throwable)
    }
}
