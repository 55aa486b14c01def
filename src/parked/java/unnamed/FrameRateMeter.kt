package unnamed

import java.lang.ref.WeakReference

/**
 * Averages frame rate over windows of about two seconds and reports it to weakly held listeners.
 */
class FrameRateMeter {
    @JvmField
    var lastFrameNanos: Long = System.nanoTime()
    @JvmField
    var frameCount: Int = 0
    @JvmField
    var accumulatedSeconds = 0.0
    @JvmField
    val listeners = ArrayList<WeakReference<FrameRateListener>>()

    /**
     * Counts a frame and reports the average frame rate to the listeners once more than
     * [MAX_SMOOTHED_FRAME_TIME_SECONDS] seconds have been collected.
     */
    fun onFrame() {
        val nanoTime: Long = System.nanoTime()
        // The first call measures from construction time.
        val diffNanos = nanoTime - this.lastFrameNanos
        this.frameCount++
        this.accumulatedSeconds += diffNanos.toDouble() / 1E9

        this.lastFrameNanos = nanoTime

        // Caps the collected time at twice the reporting interval.
        if (accumulatedSeconds > 2 * MAX_SMOOTHED_FRAME_TIME_SECONDS) {
            accumulatedSeconds = 2 * MAX_SMOOTHED_FRAME_TIME_SECONDS
        }
        if (accumulatedSeconds > MAX_SMOOTHED_FRAME_TIME_SECONDS) {
            // For example, 130 frames over 2.1 seconds gives about 61.9 fps.
            val fps = (frameCount / accumulatedSeconds).toFloat()
            // Listeners whose referent was collected are skipped but stay in the list.
            synchronized(this) {
                for (weakRef in listeners) {
                    val listener = weakRef.get()
                    listener?.onFrameRate(fps)
                }
            }
            if (frameCount > 0) {
                frameCount = 0
                // The leftover time carries into the next window; 2.1 seconds leaves 0.1.
                accumulatedSeconds -= MAX_SMOOTHED_FRAME_TIME_SECONDS
            }
        }
    }

    companion object {
        private const val MAX_SMOOTHED_FRAME_TIME_SECONDS = 2.0
    }
}
