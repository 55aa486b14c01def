/*
 * Joins two modifiers into one that visits first's elements and then second's, so the order of the
 * two matters for folding, equality and hashing.
 */
package unnamed

class CombinedModifier(
    val first: Modifier2,
    val second: Modifier2
) : Modifier2 {

    override fun <R> fold(initial: R, operation: (R, Modifier2.Event) -> R): R {
        val folded = first.fold(initial, operation)
        return second.fold(folded, operation)
    }

    override fun any(predicate: (Modifier2.Event) -> Boolean): Boolean {
        return first.any(predicate) || second.any(predicate)
    }

    override fun equals(other: Any?): Boolean {
        if (other is CombinedModifier) {
            val otherModifier = other
            if (this.first == otherModifier.first && this.second == otherModifier.second) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        val hashCode = first.hashCode()
        // Example: first hashing to 2 and second to 3 gives 3*31+2 = 95, while swapping them gives
        // 65.
        return second.hashCode() * 31 + hashCode
    }

    override fun toString(): String {
        return StringBuilders.append(StringBuilder("["), fold("", JoinElementsFunction), ']')
    }

    object JoinElementsFunction: Function2<String, Modifier2.Event, String> {
        override fun invoke(acc: String, element: Modifier2.Event): String {
            // The first element starts the text and later ones are joined with a comma and a
            // space, giving for example [a, b].
            if (acc.length == 0) return element.toString()
            return "$acc, $element"
        }
    }
}
