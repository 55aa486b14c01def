/*
 * Declares one dispose operation for implementers to supply; it holds no state.
 */
package unnamed

interface Releasable3 {
    fun dispose()
}
