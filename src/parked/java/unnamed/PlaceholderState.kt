package unnamed

import android.graphics.drawable.Drawable

/**
 * An [AW0] that holds a placeholder [Drawable] in place of a loaded resource.
 */
class PlaceholderState<ResourceT>(
    val status: CQ2,
    val placeholder: Drawable?,
) : AW0<ResourceT>() {
    /**
     * Two states are equal only when both status and placeholder are equal; two null placeholders
     * count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlaceholderState<*>) return false

        if (status != other.status) return false
        return if (placeholder != other.placeholder) false else true
    }

    override fun hashCode(): Int {
        var result = status.hashCode()
        // A null placeholder hashes as 0, which keeps hashCode consistent with equals.
        result = 31 * result + (placeholder?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "Placeholder(status=$status, placeholder=$placeholder)"

    init {
        // Only the statuses with ordinals 0, 1 and 3 are allowed for a placeholder.
        when (status.ordinal) {
            // Construction fails for ordinal 2, so no placeholder ever carries that status.
            2 -> throw IllegalArgumentException("Failed requirement.")
            0, 1, 3 -> {}
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
