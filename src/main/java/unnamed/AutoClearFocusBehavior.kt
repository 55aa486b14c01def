/*
 * Wraps one Int; two instances are equal only when their values match, and hashing and the string
 * form follow that value.
 */
package unnamed

class AutoClearFocusBehavior(val value: Int) {

    override fun equals(other: Any?): Boolean {
        if (other is AutoClearFocusBehavior) {
            if (value == other.value) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = "AutoClearFocusBehavior(value=$value)"
}
