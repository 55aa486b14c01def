/*
 * Unpacks each 64-bit value into two floats and adds both to separate x and y tracks with the same
 * timestamp.
 */
package unnamed

/**
 * Feeds the two halves of packed float pairs into separate [AnimationVectorTrack]s.
 */
class Vector2DState {
    val xVector = AnimationVectorTrack(false, AnimationVectorTrack.Mode.Lsq2)
    val yVector = AnimationVectorTrack(false, AnimationVectorTrack.Mode.Lsq2)
    var lastTimestamp = 0L

    fun setFromPacked(timestampNanos: Long, v: Long) {
        // The high 32 bits hold the raw float bits of x. The low 32 bits hold the raw float bits
        // of y.
        val vx = java.lang.Float.intBitsToFloat((v shr 32).toInt())
        xVector.addValue(timestampNanos, vx)
        val vy = java.lang.Float.intBitsToFloat((v and 0x00000000FFFFFFFF).toInt())
        yVector.addValue(timestampNanos, vy)
    }
}
