package unnamed

object PackedFloatPair {

    /** Pack [upperLeftX] and [upperLeftY] into a [Long] */
    @PublishedApi()
    internal fun pack(upperLeftX: Float, upperLeftY: Float): Long {
        val upperLeftXBits = upperLeftX.toRawBits().toLong()
        val upperLeftYBits = upperLeftY.toRawBits().toLong()
        // The mask stops a negative Y's sign extension from overwriting X's bits; for example, -1f
        // fills the low half with 0xBF800000.
        return upperLeftXBits.shl(32) or (upperLeftYBits and 0xFFFFFFFF)
    }

    /** Convert PackedFloatPair values into a [Long], where both upperLeftX and upperLeftY are halved. */
    @PublishedApi()
    internal fun halve(selector: Long): Long {
        // This is plain float division, so 3f becomes 1.5f.
        val upperLeftXHalved = Float.fromBits(selector.shr(32).toInt()) / 2f
        val upperLeftYHalved = Float.fromBits(selector.toInt()) / 2f
        return pack(upperLeftXHalved, upperLeftYHalved)
    }
}
