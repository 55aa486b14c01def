/*
 * Marks itself consumed when cleared and reports its index as its size.
 */
package unnamed

class ConsumableIndex(private val index: Int) : Clearable {

    var consumed: Boolean = false

    override fun clear() {
        consumed = true
    }

    override fun size() = index
}
