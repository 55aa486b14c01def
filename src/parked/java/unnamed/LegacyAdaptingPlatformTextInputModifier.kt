/*
 * Element holding a Qs1 adapter, a Zs1 state and a q33 manager: g builds a fresh Ms1 node from all
 * three, and i rewires an existing node to this element's values. Equality, hash and text form
 * cover exactly these three fields.
 */
package unnamed

internal class LegacyAdaptingPlatformTextInputModifier(
    val serviceAdapter: Qs1,
    val legacyTextFieldState: Zs1,
    val textFieldSelectionManager: q33,
) : AL1() {

    override fun g(): tL1.c =
        Ms1(
            serviceAdapter,
            legacyTextFieldState,
            textFieldSelectionManager,
        )

    // Moves the node over to the current adapter and hands it the current state and selection manager.
    override fun i(node: tL1.c) {
        val modifierNode = node as Ms1
        // While the node's n flag is set, its old adapter o is handled through b and j before o is
        // overwritten, because the old reference is gone once o is reassigned.
        if (modifierNode.n) {
            (modifierNode.o as cm).b()
            modifierNode.o.j(modifierNode)
        }
        val adapter = serviceAdapter
        modifierNode.o = adapter
        if (modifierNode.n) {
            // Jb1.c is called when the new adapter already holds a node in a; a is then set to
            // this node either way.
            if (adapter.a != null) {
                Jb1.c("Expected textInputModifierNode to be null")
            }
            adapter.a = modifierNode
        }
        modifierNode.v = legacyTextFieldState
        modifierNode.w = textFieldSelectionManager
    }

    override fun hashCode(): Int {
        // Combines the three fields with the usual 31 multiplier, over the same fields equals
        // compares, so equal elements hash alike.
        var result = serviceAdapter.hashCode()
        result = 31 * result + legacyTextFieldState.hashCode()
        result = 31 * result + textFieldSelectionManager.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LegacyAdaptingPlatformTextInputModifier) return false

        if (serviceAdapter != other.serviceAdapter) return false
        if (legacyTextFieldState != other.legacyTextFieldState) return false
        if (textFieldSelectionManager != other.textFieldSelectionManager) return false

        return true
    }

    override fun toString(): String {
        return "LegacyAdaptingPlatformTextInputModifier(" +
            "serviceAdapter=$serviceAdapter, " +
            "legacyTextFieldState=$legacyTextFieldState, " +
            "textFieldSelectionManager=$textFieldSelectionManager)"
    }
}
