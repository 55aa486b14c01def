/*
 * Function that returns the item at a fixed index from a FocusNode.
 */
package unnamed

class ItemAtIndexInvoker(val index: Int) : Function1<FocusNode, Any?> {
    override fun invoke(node: FocusNode): Any? {
        return node.getItem(index)
    }
}
