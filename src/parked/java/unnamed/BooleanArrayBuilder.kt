package unnamed

import kotlin.math.max

class BooleanArrayBuilder : Cursor2<BooleanArray>() {

    lateinit var buffer: BooleanArray
    var size: Int = 0

    /**
     * The copy is trimmed to size, so later buffer writes do not change it.
     */
    public override fun getItems(): BooleanArray = buffer.copyOf(size)

    // Grows the buffer to hold at least the given capacity, at least doubling it.
    public override fun setIndex(capacity: Int) {
        if (buffer.size < capacity) {
            // A buffer of 8 asked for 10 grows to 16; asked for 40, it grows to 40.
            buffer = buffer.copyOf(max(capacity, buffer.size * 2))
        }
    }

    public override fun getIndex(): Int = size
}
