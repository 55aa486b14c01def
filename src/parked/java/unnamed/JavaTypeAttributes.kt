/*
 * Describes how a Java type is used, including its flexibility, raw and annotation-parameter flags
 * and default bound, and carries the set of type parameters already visited. Copies change one
 * field at a time.
 */
package unnamed

/** Describes how a Java type is used and which type parameters were already visited. */
data class JavaTypeAttributes(
    val howThisTypeIsUsed: TypeScope,
    val flexibility: Flexibility = Flexibility.INFLEXIBLE,
    val isRaw: Boolean = false,
    val isForAnnotationParameter: Boolean = false,
    val visitedTypeParameters: Set<FlexibleType>? = null,
    val defaultType: TypeBound? = null,
) {
    fun withFlexibility(flexibility: Flexibility) = copy(flexibility = flexibility)

    // [visitedTypeParameters] takes no part in [equals] and [hashCode].
    override fun equals(other: Any?) = other is JavaTypeAttributes &&
            other.defaultType == defaultType &&
            other.howThisTypeIsUsed === howThisTypeIsUsed &&
            other.flexibility === flexibility &&
            other.isRaw == isRaw &&
            other.isForAnnotationParameter == isForAnnotationParameter

    /**
     * Each step adds 31 times the running total plus the field's hash, so the total grows 32-fold
     * per field; visitedTypeParameters is left out, matching equals.
     */
    override fun hashCode(): Int {
        var result = defaultType?.hashCode() ?: 0
        result += 31 * result + howThisTypeIsUsed.hashCode()
        result += 31 * result + flexibility.hashCode()
        result += 31 * result + if (isRaw) 1 else 0
        result += 31 * result + if (isForAnnotationParameter) 1 else 0
        return result
    }
}
