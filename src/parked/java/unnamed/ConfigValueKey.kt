/*
 * A modifier element that creates a ContextMenuAnchor holding the state, or writes the state into
 * an existing node on update.
 */
package unnamed

internal class ConfigValueKey(val value: AnchorState?) : ModifierElementBase<ContextMenuAnchor>() {

    /**
     * Two keys match only when they hold the same AnchorState instance.
     */
    override fun equals(other: Any?) = if (this === other) true else other is ConfigValueKey && value === other.value

    override fun hashCode() = value?.hashCode() ?: 0

    override fun create() = ContextMenuAnchor(value)

    override fun update(node: ContextMenuAnchor) {
        node.state = value
    }
}
