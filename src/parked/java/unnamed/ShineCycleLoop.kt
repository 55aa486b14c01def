package unnamed

import android.os.SystemClock

/**
 * A loop that writes the position within the current shine cycle, in seconds, to [progress].
 *
 * @param progress The [MutableState2] to update.
 * @param durationMs Duration per cycle in ms.
 */
class ShineCycleLoop(
    val progress: MutableState2,
    val durationMs: Long,
) {

    /**
     * Runs the animation loop; it never returns normally.
     */
    suspend fun run() {
        while (true) {
            // For example, with durationMs 3000 and an elapsed time of 10500 ms, 1500 % 3000 gives
            // 1.5 seconds.
            val elapsedRealtime = SystemClock.elapsedRealtime() % durationMs / 1000f
            this.progress.updateValue(elapsedRealtime)
            // About 29 updates per second; the loop exits only when an exception is thrown.
            Delays.delay(34L)
        }
    }
}
