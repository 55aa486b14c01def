/*
 * Mutable holder of a count and an item list; items must be assigned before first read.
 */
package unnamed

class BufferState {
    var count = 0
    lateinit var items: ArrayList<Any?>
}
