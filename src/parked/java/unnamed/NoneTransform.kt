/*
 * A stateless singleton element that creates a fresh FocusSemanticsModifier node each time.
 * Equality is identity, so a fixed hash stays consistent with it.
 */
package unnamed

internal object NoneTransform : ModifierElementBase<FocusSemanticsModifier>() {
    override fun equals(other: Any?): Boolean = other === this
    override fun hashCode(): Int = -659549572
    override fun create(): FocusSemanticsModifier {
        return FocusSemanticsModifier()
    }

    override fun update(node: FocusSemanticsModifier) {
        // The node holds no state to update
    }
}
