/*
 * Holds a count plus hash and slot arrays; both arrays need assigning before reading.
 */
package unnamed

internal class ObjectBuffer<T> {
    var count: Int = 0
    lateinit var hashes: IntArray
    lateinit var slots: Array<Slot<T>>
}
