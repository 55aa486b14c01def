/*
 * Interface with one method taking a boolean value and one reporting whether a flag, given as an
 * integer, is set.
 */
package unnamed

interface BooleanFlagsHolder {

    fun setFlag(setValue: Boolean)
    fun isFlagSet(flag: Int): Boolean
}
