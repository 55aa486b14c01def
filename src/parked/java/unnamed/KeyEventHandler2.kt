/*
 * Modifier node that wraps each platform key event in a KeyEvent2 and passes it to the matching
 * optional callback.
 */
package unnamed

import android.view.KeyEvent

/** A modifier node which consumes [KeyEvents][KeyEvent2]. */
class KeyEventHandler2 : Modifier2.ModifierNode, KeyEventHandler {
    var onKeyUp: ((KeyEvent2) -> Boolean)? = null

    var onKeyDown: ((KeyEvent2) -> Boolean)? = null

    override fun onKeyDown(keyEvent: KeyEvent): Boolean {
        // With no callback set, the event is reported as not consumed (false).
        return onKeyDown?.invoke(KeyEvent2(keyEvent)) ?: false
    }

    override fun onKeyUp(keyEvent: KeyEvent): Boolean {
        return onKeyUp?.invoke(KeyEvent2(keyEvent)) ?: false
    }

    // Always throws.
    constructor() : super() {
        throw NullPointerException()
    }

    constructor(marker: Int) : super()
}
