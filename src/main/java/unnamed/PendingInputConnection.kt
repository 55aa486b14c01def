package unnamed

import android.view.inputmethod.InputConnection

/**
 * Interface that adds the [flush] method to an [InputConnection]
 */
interface PendingInputConnection : InputConnection {

    /**
     * The only addition; every other method comes from InputConnection unchanged.
     */
    fun flush()
}
