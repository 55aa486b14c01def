/*
 * Extends tL1.b with a method that returns the current Zc2.b.
 */
package unnamed

interface StateHolder4 : tL1.b {
    fun currentState(): Zc2.b
}
