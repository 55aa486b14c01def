/*
 * Declares four float accessors, two of which take a layout direction.
 */
package unnamed

interface Sp2 {
    fun a(): Float
    fun b(layoutDirection: ND1): Float
    fun c(layoutDirection: ND1): Float
    fun d(): Float
}
