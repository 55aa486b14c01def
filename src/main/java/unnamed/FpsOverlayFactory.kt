/*
 * Builds a frame-rate text listener around the activity's fps TextView, looking the view up on
 * each call, so the layout must already be set.
 */
package unnamed

import android.widget.TextView

import com.ralvevan.facerrel.lib.engine.render.clearsky.test.ClearSkyCanvasTestActivity

class FpsOverlayFactory(
    val activity: ClearSkyCanvasTestActivity
) : Function0<ClearSkyCanvasTestActivity.FrameRateTextListener> {
    override fun invoke(): ClearSkyCanvasTestActivity.FrameRateTextListener {
        val fpsText = activity.findViewById<TextView>(R.id.fps_text)
        return ClearSkyCanvasTestActivity.FrameRateTextListener(fpsText)
    }
}
