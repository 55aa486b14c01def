/*
 * Drives a per-frame pulse animation. run suspends on each frame and, at most about every 33 ms,
 * writes a cosine-shaped value into progressState. The value cycles every 1.2 seconds between 0.04
 * and 0.20. It returns at once when disabled or dismissed, and otherwise loops until its coroutine
 * is cancelled.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import kotlin.math.PI
import kotlin.math.cos

// Minimum time between two updates, about 30 updates per second.
private const val PHOTO_INVITATION_DEBOUNCE_NS = 33333333L
/**
 * Length of one full pulse cycle: 1.2 seconds in nanoseconds.
 */
private const val PHOTO_INVITATION_CYCLE_NS = 1200000000L

class PhotoInvitationPulse(
    private val isEnabled: Boolean,
    private val isDismissed: Boolean,
    private val progressState: MutableState<Float>,
) {
    suspend fun run() {
        if (!isEnabled || isDismissed) {
            return
        }
        var lastFrame: Long? = null
        while (true) {
            val time = withFrameNanos { it }
            val previousFrame = lastFrame
            // The first frame always updates. Later frames update only once 33,333,333 ns have
            // passed since the last update.
            if (previousFrame == null || time - previousFrame >= PHOTO_INVITATION_DEBOUNCE_NS) {
                // Phase comes from the absolute frame time, not from when run started, so the
                // pulse does not begin at a fixed point of its cycle.
                val phase = (time % PHOTO_INVITATION_CYCLE_NS) / PHOTO_INVITATION_CYCLE_NS.toDouble()
                val angle = (phase * PI * 2)
                // Swings around 0.12 by ±0.08. Phase 0 gives 0.20, phase 0.25 (300 ms into the
                // cycle) gives 0.12, and phase 0.5 gives 0.04.
                val progress = 0.12f + 0.08f * cos(angle).toFloat()
                progressState.value = progress
                lastFrame = time
            }
        }
    }
}
