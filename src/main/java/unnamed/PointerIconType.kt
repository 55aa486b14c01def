/*
 * Wraps an integer pointer icon type as a value object, so equality and hash code depend only on
 * that integer.
 */
package unnamed

class PointerIconType(val type: Int) : DefaultHolder {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as PointerIconType
        return type == other.type
    }

    override fun hashCode(): Int = type

    override fun toString() = "AndroidPointerIcon(type=$type)"
}
