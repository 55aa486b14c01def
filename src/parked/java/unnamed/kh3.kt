/*
 * Read-only iterator over groupInfo's children, yielding nothing when children is null: a GroupKey
 * child becomes a Je3 over slots, a NestedList child a GroupView, and anything else fails.
 */
package unnamed

class kh3(
    val slots: Ie3,
    val groupLevel: Int,
    val groupInfo: NestedList,
    val anchorSource: DefaultSpec
) : Iterator<Any?> {

    var index = 0
    val size = slots.h

    override fun hasNext(): Boolean {
        return groupInfo.children != null && index < groupInfo.children!!.size
    }

    override fun next(): Any {
        val data = groupInfo.children?.get(index++)
        if (data is GroupKey) {
            return Je3(slots, data.key, size)
        }

        if (data !is NestedList) {
            ComposeConstants.fail("Unexpected group information structure")
        }

        // index was already advanced, so index - 1 is the child just read.
        val anchor = vO2(anchorSource, index - 1)
        return GroupView(slots, groupLevel, data, anchor)
    }

    override fun remove() {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }
}
