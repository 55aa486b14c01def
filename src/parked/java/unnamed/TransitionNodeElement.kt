/*
 * Describes a TransitionNode by eight properties. create builds a new node from them, and update
 * copies all eight onto an existing node so the node can be reused. equals and hashCode cover the
 * same eight properties, so two elements built from equal inputs compare equal.
 */
package unnamed

private class TransitionNodeElement(
    val transitionState: Transition<VisibilityState>,
    val enterAnimation: Transition<VisibilityState>.Transition_MutableState_Animation<SizeValue, AnimationVector>?,
    val exitAnimation: Transition<VisibilityState>.Transition_MutableState_Animation<OffsetValue, AnimationVector>?,
    val sizeAnimation: Transition<VisibilityState>.Transition_MutableState_Animation<OffsetValue, AnimationVector>?,
    val colorScheme: ComposeModifier,
    val shape: SimpleText,
    val isVisible: () -> Boolean,
    val labelStyle : DataSourceProvider
) : BaseAdapterState<TransitionNode>() {

    override fun create(): TransitionNode {
        return TransitionNode(transitionState,enterAnimation,exitAnimation,sizeAnimation,colorScheme,shape,isVisible,labelStyle)
    }

    /**
     * Assigns every property, including null animations, so no value from an earlier element stays
     * on the node.
     */
    override fun update(node: TransitionNode) {
        node.transitionState = transitionState
        node.enterAnimation = enterAnimation
        node.exitAnimation = exitAnimation
        node.sizeAnimation = sizeAnimation
        node.colorScheme = colorScheme
        node.shape = shape
        node.isVisible = isVisible
        node.labelStyle = labelStyle
    }

    override fun equals(other: Any?): Boolean =
        other is TransitionNodeElement &&
            other.transitionState == transitionState &&
            other.enterAnimation == enterAnimation &&
            other.exitAnimation == exitAnimation &&
            other.sizeAnimation == sizeAnimation &&
            other.colorScheme == colorScheme &&
            other.shape == shape &&
            other.isVisible === isVisible &&
            other.labelStyle == labelStyle

    /**
     * Uses the same properties, seeded and multiplied by 31, so equal elements hash alike;
     * identical lambdas share a hashCode.
     */
    override fun hashCode(): Int {
        var result = transitionState.hashCode()
        result = 31 * result + (enterAnimation?.hashCode() ?: 0)
        result = 31 * result + (exitAnimation?.hashCode() ?: 0)
        result = 31 * result + (sizeAnimation?.hashCode() ?: 0)
        result = 31 * result + colorScheme.hashCode()
        result = 31 * result + shape.hashCode()
        result = 31 * result + isVisible.hashCode()
        result = 31 * result + labelStyle.hashCode()
        return result
    }
}
