/*
 * Exposes a ClipboardHolder's ClipboardManager as a ClipboardHandler. Reading wraps the current
 * primary clip. Consuming either installs the given clip or, when given null, clears the
 * clipboard.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Build

class AndroidClipboardAccess(val holder: ClipboardHolder) : ClipboardHandler {

    override val clipboardManager: ClipboardManager
        get() = holder.clipboardManager

    /**
     * This is null when there is no primary clip, and each read builds a new wrapper.
     */
    override val pendingItem: ClipDataHolder?
        get() = holder.clipboardManager.primaryClip?.let { ClipDataHolder(it) }

    override fun consumeItem(clipData: ClipDataHolder?): Unit? {
        if (clipData == null) {
            // Clear the clipboard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ClipboardManagerCompat.clearPrimaryClip(holder.clipboardManager)
            } else {
                holder.clipboardManager.setPrimaryClip(ClipData.newPlainText("", ""))
            }
        } else {
            holder.clipboardManager.setPrimaryClip(clipData.clipData)
        }
        // This always returns Unit, never null.
        return Unit
    }
}
