/*
 * Carries eight settings for a ButtonGestureNode: create builds a fresh node and assigns each one,
 * while update pushes the same values into an existing node through a single updateFrom call.
 * Equality and hashing cover all eight fields, so two elements with the same settings compare
 * equal and hash alike.
 */
package unnamed

/**
 * Modifier element that creates and updates a [ButtonGestureNode].
 */
internal class LayoutNodeElement(
    val interaction: SuspendFloatUpdater?,
    val focusTarget: FocusTarget?,
    val direction: DisplayType,
    val role: ElementRole?,
    val indication: IndicationSource?,
    val state: WatchTransport,
    val flag: Boolean,
    val enabled: Boolean,
) : BaseAdapterState<ButtonGestureNode>() {

    override fun create(): ButtonGestureNode {
        return ButtonGestureNode().also { buttonGestureNode ->
            buttonGestureNode.state = state
            buttonGestureNode.direction = direction
            buttonGestureNode.flag = flag
            buttonGestureNode.interaction = interaction
            buttonGestureNode.focusTarget = focusTarget
            buttonGestureNode.indication = indication
            buttonGestureNode.enabled = enabled
            buttonGestureNode.role = role
        }
    }

    /**
     * The arguments pass enabled before flag, unlike the constructor; they must stay in
     * updateFrom's parameter order.
     */
    override fun update(node: ButtonGestureNode) {
        node.updateFrom(
            interaction,
            focusTarget,
            direction,
            role,
            indication,
            state,
            enabled,
            flag,
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        // Requires the exact class, so only another LayoutNodeElement can match.
        if (other::class != LayoutNodeElement::class) return false

        val that = other as LayoutNodeElement

        return state == that.state &&
            direction == that.direction &&
            flag == that.flag &&
            interaction == that.interaction &&
            focusTarget == that.focusTarget &&
            indication == that.indication &&
            enabled == that.enabled &&
            role == that.role
    }

    override fun hashCode(): Int {
        // Each field is folded in with the multiplier 31, null fields counting as 0; the false
        // term adds the same amount to every hash.
        var result = state.hashCode()
        result = 31 * result + direction.hashCode()
        result = 31 * result + flag.hashCode()
        result = 31 * result + false.hashCode()
        result = 31 * result + (interaction?.hashCode() ?: 0)
        result = 31 * result + (focusTarget?.hashCode() ?: 0)
        result = 31 * result + (indication?.hashCode() ?: 0)
        result = 31 * result + enabled.hashCode()
        result = 31 * result + (role?.hashCode() ?: 0)
        return result
    }
}
