package unnamed

class LongArrayBuilder2 : Cursor2<LongArray>() {
    lateinit var array: LongArray
    var i = 0

    // Grows the backing array so that it holds at least n elements.
    override fun setIndex(n: Int) {
        // Doubles the array, or jumps straight to n when doubling is not enough: size 4 and n 5
        // gives 8, n 20 gives 20.
        if (array.size < n) {
            val newSize = 2 * array.size
            array = array.copyOf(if (n < newSize) newSize else n)
        }
    }

    override fun getIndex(): Int = this.i

    override fun getItems(): LongArray {
        // Returns a copy of only the first i elements.
        return array.copyOf(i)
    }
}
