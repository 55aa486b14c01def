/*
 * Pairs an optional label with an optional action callback and gives the pair value semantics: two
 * instances are equal when their labels and their actions are both equal.
 */
package unnamed

/**
 * An accessibility action with an optional label.
 */
class AccessibilityActionData<T : ActionCallback<Boolean?>>(
    val label: String?,
    val action: T?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccessibilityActionData<*>) return false

        if (label != other.label) return false
        if (action != other.action) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field contributes 0, so two instances whose fields are both null hash alike.
        var result = label?.hashCode() ?: 0
        result = 31 * result + (action?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AccessibilityAction(label=$label, action=$action)"
    }
}
