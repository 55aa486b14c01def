package unnamed

/**
 * Applies [transform] to the low 32 bits of the packed input and packs the result
 * into the low 32 bits of a new [PackedIntPair], leaving the high bits zero.
 */
class UIntTransform(val transform: Function1<Int, Int>) : Function1<IntSizeEquality, PackedIntPair> {
    override fun invoke(value: IntSizeEquality): PackedIntPair {
        val l0 = value.packedValue
        val i = (l0 and 0xffffffffL).toInt()
        val result = transform(i)
        // Masking stops a negative result from sign-extending into the high bits; for example, -1
        // packs as 0xffffffff.
        return PackedIntPair(0xffffffffL and result.toLong())
    }
}
