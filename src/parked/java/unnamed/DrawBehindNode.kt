/*
 * Modifier node that runs drawBlock on each draw unless disabled is set.
 */
package unnamed

class DrawBehindNode(
    var drawBlock: DrawBlock
) : StateHolder(), DrawCallbackNode, KeyedNode {

    var disabled: Boolean = false

    val nodeKey: ComposeNothing = ComposeNothing.Default

    /**
     * Reports enabled whatever the value of disabled.
     */
    override fun isEnabled(): Boolean = true

    override fun onDraw(dc: SemanticsBuilder) {
        if (!disabled) {
            drawBlock.invoke(dc)
        }
    }

    /**
     * Every instance returns the same Default key.
     */
    override fun key(): Any = nodeKey
}
