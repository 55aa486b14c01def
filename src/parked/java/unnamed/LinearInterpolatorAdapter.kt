package unnamed

class LinearInterpolatorAdapter(function: Function2<*, *, *>) : Interpolator(function) {
    override fun interpolate(t: Float, start: PackedOffset, end: PackedOffset): Float {
        // Uses the low 32 bits of start's packed size; a low value of 10 gives half = 5.0f.
        val startIntBits = start.packedSize() and 0xFFFFFFFFL
        val half = startIntBits.toInt().toFloat() / 2.0f
        // Packs t into the high half and half of the low size value into the low half.
        val halfHighInt = java.lang.Float.floatToRawIntBits(t).toLong() shl 32
        val halfLowInt = java.lang.Float.floatToRawIntBits(half).toLong() and 0xFFFFFFFFL
        val halfPacked = halfHighInt or halfLowInt
        val interpolated = end.mapPosition(start, halfPacked)
        // The interpolated float is read from the high 32 bits.
        val interpolatedInt = (interpolated shr 32).toInt()
        return java.lang.Float.intBitsToFloat(interpolatedInt)
    }
}
