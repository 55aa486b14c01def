/*
 * Base class for back handling that subclasses extend with hooks for back start, progress and
 * press, and that notifies enabledCallback whenever setEnabled changes the flag.
 */
package unnamed

import java.util.concurrent.CopyOnWriteArrayList

abstract class BackPressedCallback(enabled: Boolean) {
    var enabledCallback: FunctionReferenceBase? = null
    val cancellables = CopyOnWriteArrayList<Cancellable>()

    open fun onStarted() {}
    open fun onBackStarted(backEvent: BackEventCompat) {}
    open fun onBackProgressed(backEvent: BackEventCompat) {}
    abstract fun handleOnBackPressed()

    fun setEnabled(enabled: Boolean) {
        // The flag is stored before the callback runs so enabledCallback sees the new value; a
        // null callback is skipped.
        this.enabled = enabled
        (enabledCallback as Function0<*>?)?.invoke()
    }

    @JvmField
    var enabled: Boolean = enabled
}
