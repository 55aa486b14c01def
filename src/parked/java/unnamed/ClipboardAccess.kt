package unnamed

import android.content.ClipboardManager

/**
 * Interface for clipboard operations.
 */
interface ClipboardAccess {
    /**
     * Gets the System clipboard service.
     */
    fun getClipboardManager(): ClipboardManager

    /**
     * Gets the clipboard data.
     */
    fun getClip(): ClipData2?

    /**
     * Sets the clipboard data.
     */
    fun setClip(value: ClipData2?): Unit?
}
