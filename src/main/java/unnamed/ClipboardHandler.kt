/*
 * Gives a pending ClipDataHolder, consumes one, and exposes the ClipboardManager.
 */
package unnamed

import android.content.ClipboardManager

interface ClipboardHandler {
    fun getPendingItem(): ClipDataHolder?
    fun consumeItem(item: ClipDataHolder?): Unit?
    val clipboardManager: ClipboardManager
}
