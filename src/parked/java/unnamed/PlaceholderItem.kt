package unnamed

internal class PlaceholderItem(width: Int, height: Int) : Ra2() {
    init {
        // Width in the high 32 bits, height in the low 32 bits.
        s0((width.toLong() shl 32) or (height.toLong() and 0xffffffffL))
    }

    override fun b0(line: ni): Int = Int.MIN_VALUE

    override fun r0(position: Long, zIndex: Float, layerBlock: ((rY0) -> Unit)?) {
    }
}
