package unnamed

/** Packed state of the keyboard modifier keys for a pointer event. */
class PointerKeyboardModifiers(val packedValue: Int) {
    /**
     * Equality and hash depend only on packedValue, so two instances with the same bits are
     * interchangeable.
     */
    override operator fun equals(other: Any?): Boolean {
        if (other is PointerKeyboardModifiers) {
            return this.packedValue == other.packedValue
        }
        return false
    }

    override fun hashCode(): Int {
        return packedValue.hashCode()
    }

    override fun toString(): String {
        return "PointerKeyboardModifiers(packedValue=$packedValue)"
    }
}
