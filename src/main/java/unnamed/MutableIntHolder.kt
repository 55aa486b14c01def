package unnamed

// The constructor argument is not stored; the element always starts at 0.
class MutableIntHolder(@Suppress("UNUSED_PARAMETER") initialValue: Int = 0) {
    @JvmField var value: Int = 0

    override fun toString(): String = "IntRef(element = $value)@${Integer.toString(hashCode(), 16)}"

}
