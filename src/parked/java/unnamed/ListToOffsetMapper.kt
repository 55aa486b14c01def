package unnamed

class ListToOffsetMapper : Function1<Any?, Any?> {

    override fun invoke(obj: Any?): Any {
        // A false input maps to one fixed packed constant instead of a list.
        if (obj == false) {
            return eh2(9205357640488583168L)
        }
        // Needs at least two non-null Floats; otherwise the cast, index or !! throws.
        val value = obj as List<Any?>
        val x = (value[0] as Float?)!!
        val y = (value[1] as Float?)!!
        // First value in the high 32 bits, second in the low 32 bits
        val packed = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
        return eh2(packed)
    }
}
