package unnamed

class DualAxisSample {
    var timestamp: Long = 0
    val xChannel: FloatPairChannel = FloatPairChannel(false, FloatPairChannel.ChannelMode.Lsq2)
    val yChannel: FloatPairChannel = FloatPairChannel(false, FloatPairChannel.ChannelMode.Lsq2)

    // data holds the x value in its high 32 bits and the y value in its low 32 bits
    fun update(offset: Long, data: Long) {
        xChannel.addPoint(offset, Float.fromBits((data shr 32).toInt()))
        // The mask keeps only the low 32 bits, which are then read back as the y float.
        yChannel.addPoint(offset, Float.fromBits((data and 0xffffffffL).toInt()))
    }
}
