package unnamed

import kotlin.math.abs

class SwipeDetector {

    private val maxVelocity = 350f
    private val minDistance = 5f

    private var lastPosition: ScrollPosition? = null
    private var lastTimeMillis: Long = 0

    /**
     * True means a move toward a lower index or fast negative offset, false the opposite, null
     * undecided; every call records position and time.
     */
    fun detectDirection(position: ScrollPosition): Boolean? {
        val currentTime = System.currentTimeMillis()
        val lastPos = lastPosition
        val lastTime = lastTimeMillis

        // Update the values for next calculation
        lastPosition = position
        lastTimeMillis = currentTime

        // If it's the first position update (i.e., no lastPosition), there is no direction yet
        if (lastPos == null || lastTime == 0L) {
            return null
        }

        // A change of item index decides at once: a smaller index gives true.
        if (position.index != lastPos.index) return position.index < lastPos.index

        val y = position.offset - lastPos.offset

        // Offset changes of 5 or less count as no movement.
        if (abs(y) <= minDistance) return null

        // Calculate time delta
        val timeElapsed = currentTime - lastTime
        // Clamped to at least 1 ms so division never hits zero; e.g. offset 20 over 40 ms gives
        // 500 per second, past 350, so false.
        val actualTimeElapsed = if (timeElapsed < 1) 1L else timeElapsed

        // Calculate velocity: distance traveled per second
        val velocity = y / (actualTimeElapsed / 1000f)


        // Return false if velocity exceeds the positive threshold, true if it exceeds the negative threshold
        return if (velocity > maxVelocity) false else if (velocity < -maxVelocity) true else null
    }
}
