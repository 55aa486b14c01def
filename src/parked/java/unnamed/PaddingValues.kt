/*
 * Stateless value type: every instance equals every other and prints as all-zero padding. hashCode
 * uses only fixed inputs, and the Int constructor argument is not stored.
 */
package unnamed

class PaddingValues() {

    constructor(i: Int) : this()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaddingValues) return false
        return true
    }

    override fun hashCode(): Int {
        val b = HashUtils.combine(0, HashUtils.combine(0, 0.hashCode() * 31, 31), 31)
        return 0.hashCode() + b
    }

    override fun toString(): String {
        return "PaddingValues(left=0, top=0, right=0, bottom=0)"
    }
}
