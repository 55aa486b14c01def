package unnamed

import com.ralvevan.facerrel.lib.engine.render.clearsky.test.ClearSkyCanvasTestActivity
import java.util.Locale

/**
 * Shows one frame-rate reading in the listener's text view; posted to the main thread.
 */
class FrameRateUpdate(
    val listener: ClearSkyCanvasTestActivity.FrameRateTextListener,
    val fps: Float
) : Runnable {
    override fun run() {
        listener.textView.text = String.format(Locale.getDefault(), "%.2f fps", fps)
    }
}
