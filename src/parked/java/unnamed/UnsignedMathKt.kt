/*
 * Channel creation and helpers that treat a long as unsigned.
 */
package unnamed

fun createClosableChannel(): ClosableChannel<Any> {
    val channel = ClosableChannel<Any>(
        allowZero = true
    )
    channel.initParent(
        value = null
    )
    return channel
}

fun compareUnsigned(
    a: Long,
    b: Long,
): Int {
    // Flipping the sign bit maps unsigned order onto signed order, so -1 (all ones) compares above
    // 1.
    val signedA = a xor Long.MIN_VALUE
    val signedB = b xor Long.MIN_VALUE
    return signedA.compareTo(
        other = signedB
    )
}

fun toUnitDouble(
    bits: Long,
): Double {
    val shiftedBits = bits ushr 11

    // The top 53 bits and the low 11 bits are converted separately and then summed.
    return shiftedBits.toDouble() * 2048 + (bits and 0x7ffL)
}
