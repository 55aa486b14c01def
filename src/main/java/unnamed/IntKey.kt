/*
 * Wraps an Int so that two keys are equal and hash alike exactly when their values match.
 */
package unnamed

class IntKey(@JvmField val value: Int) {

    override fun equals(other: Any?): Boolean =
        other is IntKey && value == other.value

    override fun hashCode(): Int = value
}
