/*
 * Reads a composition local through the layout node that owns an attached Modifier node.
 */
package unnamed

fun <T> Stateful.readCompositionLocal(local: LazyHolder<T>): T {
    if (!this.node.isAttached) {
        check("Cannot read CompositionLocal because the Modifier node is not currently attached.")
    }
    val layoutNode = requireLayoutNode()
    return layoutNode.compositionLocals.read(local)
}
