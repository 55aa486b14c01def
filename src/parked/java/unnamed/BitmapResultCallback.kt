package unnamed

import android.graphics.Bitmap
import com.ralvevan.facerrel.renderer.BitmapCapturer
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Hands a capture result to the waiting continuation, keeping the bitmap of a success;
 * once nobody waits any more, a captured bitmap is recycled instead.
 */
class BitmapResultCallback(
    private val result: CancellableContinuation<BitmapCapturer.CaptureResult?>,
    private val onCopied: ResultBox<Bitmap>
) : (BitmapCapturer.CaptureResult) -> Unit {
    override fun invoke(captureResult: BitmapCapturer.CaptureResult) {
        if (result.isActive) {
            if (captureResult is BitmapCapturer.CaptureResult.Success) {
                onCopied.value = captureResult.bitmap
            }
            result.resume(captureResult)
        } else if (captureResult is BitmapCapturer.CaptureResult.Success) {
            captureResult.bitmap.recycle()
        }
    }
}
