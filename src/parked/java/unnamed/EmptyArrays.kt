/*
 * Shares one zero-length IntArray, created at first initialization after the pO1(0) call.
 */
package unnamed

public object EmptyArrays {
    init {
        pO1(0)
    }

    @JvmField
    public val EMPTY_INTS: IntArray = IntArray(0)
}
