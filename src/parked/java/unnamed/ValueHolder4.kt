/*
 * Joins Scope and ValueChannel and requires a value that can be both read and written.
 */
package unnamed

interface ValueHolder4<T> : Scope<T>, ValueChannel<T> {
    override var value: T
}
