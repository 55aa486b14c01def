/*
 * Completes a suspended pixel copy: a successful copy goes to onCopied and resumes the caller with
 * Success and the bounds, while a failure recycles the bitmap and resumes with null.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Rect
import android.view.PixelCopy
import com.ralvevan.facerrel.renderer.BitmapCapturer
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class PixelCopyListener(
    val result: CancellableContinuation<BitmapCapturer.CaptureResult?>,
    val onCopied: (Bitmap) -> Unit,
    val bitmap: Bitmap,
    val bounds: Rect
) : PixelCopy.OnPixelCopyFinishedListener {

    override fun onPixelCopyFinished(copyResult: Int) {
        val result = this.result
        val bitmap = this.bitmap

        // If the continuation is no longer active, even a successful copy takes the recycle path.
        if (copyResult == PixelCopy.SUCCESS && result.isActive) {
            onCopied.invoke(bitmap)
            result.resume(BitmapCapturer.CaptureResult.Success(bitmap, bounds))
        } else {
            bitmap.recycle()

            if (result.isActive) {
                result.resume(null)
            }
        }
    }
}
