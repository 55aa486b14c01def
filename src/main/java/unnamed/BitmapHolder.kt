/*
 * Holds a bitmap and its preview; recycle frees both only when not shared, but always clears both
 * references.
 */
package unnamed

import android.graphics.Bitmap

class BitmapHolder {
    var shared: Boolean = false
    @JvmField var bitmap: Bitmap? = null
    @JvmField var previewBitmap: Bitmap? = null
    fun recycle() {
        if (!this.shared) {
            this.previewBitmap?.recycle()
            this.bitmap?.recycle()
        }
        this.previewBitmap = null
        this.bitmap = null
    }
}
