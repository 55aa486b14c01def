package unnamed

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Callback for handling events when the user navigates back.
 *
 * @param enabled Set if the callback is currently enabled
 */
abstract class OnBackPressedCallback(
    enabled: Boolean
) {
    /**
     * Mutable, so a callback can be turned off without being removed.
     */
    @JvmField
    var enabled: Boolean = enabled

    @JvmField
    var cancellable: CallableReference? = null

    /**
     * Callback for handling the `onBackPressed` call.
     */
    abstract fun handleOnBackPressed()

    /**
     * Callback for the start of a back gesture. Does nothing by default.
     */
    open fun handleOnBackStarted(backEvent: BackEventCompat) {}

    /**
     * Callback for progress of a back gesture. Does nothing by default.
     */
    open fun handleOnBackProgressed(backEvent: BackEventCompat) {}

    /**
     * Callback for a cancelled back gesture. Does nothing by default.
     */
    open fun onBackCancelled() {}

    /**
     * Adding or removing while another thread iterates is allowed. An iterator sees the list as it
     * was when iteration began.
     */
    @JvmField
    val cancellables = CopyOnWriteArrayList<Cancellable>()
}
