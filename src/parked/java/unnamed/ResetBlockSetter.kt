/*
 * Passes the reset block, null included, to the node's view factory holder.
 */
package unnamed

internal object ResetBlockSetter : (NodeCapabilities, ((Any?) -> Unit)?) -> Unit {
    override fun invoke(node: NodeCapabilities, v: ((Any?) -> Unit)?) {
        ViewInterop.getViewFactoryHolder(node).setResetBlock(v)
    }
}
