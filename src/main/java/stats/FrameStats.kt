package stats

import com.ralvevan.facerrel.lib.engine.util.FrameRateListener
import diagnostics.FpsLogger

/** The frame rate that the face engine measures, for the engine debug screen. */
class FrameStats private constructor() : FrameRateListener {

    @Volatile
    var actualFps: Float = 0f
        private set

    override fun onFrameRateChanged(frameRate: Float) {
        actualFps = frameRate
        FpsLogger.log(frameRate)
    }

    companion object {
        @JvmStatic
        val instance = FrameStats()
    }
}
