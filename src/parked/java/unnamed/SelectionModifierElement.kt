/*
 * A modifier element that carries eight values into an AnimatedVisibilityModifier node. create
 * builds a node from them, update copies them onto an existing node, and equals and hashCode cover
 * the same eight values. Each value lands on a differently named node field, for example
 * startHandleId on offsetAnimation.
 */
package unnamed

internal class SelectionModifierElement(
    val handlesToShow: MutableImperativeState<SlotValue>,
    val startHandleId: MutableImperativeState<SlotValue>.Transition<IntSizeEquality, TransitionSpec>?,
    val endHandleId: MutableImperativeState<SlotValue>.Transition<VectorEquality, TransitionSpec>?,
    val cursorHandleId: MutableImperativeState<SlotValue>.Transition<VectorEquality, TransitionSpec>?,
    val managedHandle: ScopeBase,
    val previousIcon: LayoutHost,
    val shouldAnimateChange: () -> Boolean,
    val initialCondition: Initializer
) : ModifierElementBase<AnimatedVisibilityModifier>() {
    /**
     * shouldAnimateChange is compared by identity, so two elements built with separate but
     * identical lambdas are unequal; every other value uses ==.
     */
    override fun equals(other: Any?): Boolean {
        return other is SelectionModifierElement &&
                other.handlesToShow == handlesToShow &&
                other.startHandleId == startHandleId &&
                other.endHandleId == endHandleId &&
                other.cursorHandleId == cursorHandleId &&
                other.managedHandle == managedHandle &&
                other.previousIcon == previousIcon &&
                other.shouldAnimateChange === shouldAnimateChange &&
                other.initialCondition == initialCondition
    }


    /**
     * Values are combined with 31 in constructor order, and each null transition adds 0, matching
     * equals, where two nulls compare equal.
     */
    override fun hashCode(): Int {
        var result = handlesToShow.hashCode()
        result = 31 * result + (startHandleId?.hashCode() ?: 0)
        result = 31 * result + (endHandleId?.hashCode() ?: 0)
        result = 31 * result + (cursorHandleId?.hashCode() ?: 0)
        result = 31 * result + managedHandle.hashCode()
        result = 31 * result + previousIcon.hashCode()
        result = 31 * result + shouldAnimateChange.hashCode()
        result = 31 * result + initialCondition.hashCode()
        return result
    }

    override fun create(): AnimatedVisibilityModifier = AnimatedVisibilityModifier(
        handlesToShow,
        startHandleId,
        endHandleId,
        cursorHandleId,
        managedHandle,
        previousIcon,
        shouldAnimateChange,
        initialCondition
    )

    /**
     * Keep this in step with create and equals, because a value added there but not here would
     * never reach an existing node.
     */
    override fun update(node: AnimatedVisibilityModifier) {
        node.apply {
            transition = handlesToShow
            offsetAnimation = startHandleId
            sizeAnimation = endHandleId
            shiftAnimation = cursorHandleId
            enterData = managedHandle
            exitData = previousIcon
            shouldAnimate = shouldAnimateChange
            initializer = initialCondition
        }
    }
}
