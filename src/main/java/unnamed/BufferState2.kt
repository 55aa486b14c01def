/*
 * Mutable holder of a lateinit item list, which throws if read before assignment, and a separate
 * counter.
 */
package unnamed

class BufferState2 {
    lateinit var items: ArrayList<Any>
    var count = 0
}
