/*
 * Modifier element holding two optional key-event predicates, installed on a KeyInputNode as
 * onKeyUp (left) and onKeyDown (right), both when the node is created and when it is updated.
 */
package unnamed

internal class PredicatePairNode(
    val leftPredicate: ((KeyEvent2) -> Boolean)?,
    val rightPredicate: ((KeyEvent2) -> Boolean)?,
) : ModifierElementBase() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PredicatePairNode) return false
        // Predicates compare by reference, so two elements built from separate but identical
        // lambdas are unequal; hashCode stays consistent because the same reference hashes alike.
        if (leftPredicate !== other.leftPredicate) return false
        if (rightPredicate !== other.rightPredicate) return false
        return true
    }

    override fun hashCode(): Int {
        var result = leftPredicate?.hashCode() ?: 0
        result = 31 * result + (rightPredicate?.hashCode() ?: 0)
        return result
    }

    override fun createNode(): UiModifier.Node {
        return KeyInputNode(0).apply {
            onKeyUp = leftPredicate
            onKeyDown = rightPredicate
        }
    }

    override fun updateNode(node: UiModifier.Node) {
        (node as KeyInputNode).apply {
            onKeyUp = leftPredicate
            onKeyDown = rightPredicate
        }
    }
}
