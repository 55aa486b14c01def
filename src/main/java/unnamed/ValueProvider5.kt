/*
 * Declares one accessor that returns a value of any type, possibly null.
 */
package unnamed

interface ValueProvider5 {
    fun getValue(): Any?
}
