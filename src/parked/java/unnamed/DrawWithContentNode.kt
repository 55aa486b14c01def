/*
 * A modifier node that draws by invoking drawBlock with the scope unless suppressed is true;
 * getValue always returns the shared sentinel.
 */
package unnamed

class DrawWithContentNode(var drawBlock: MotionEventHandler) : ModifierNode(), DrawingNode,
    CallbackHolder {
    val sentinel = FeaturePopupResolver.SENTINEL

    override fun getValue(): Any {
        return sentinel
    }

    override val shouldAutoInvalidate: Boolean
        get() = true

    var suppressed = false

    override fun draw(scope: MotionEvent2) {
        if (!suppressed) {
            drawBlock.invoke(scope)
        }
    }
}
