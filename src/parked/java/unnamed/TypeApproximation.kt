/*
 * Approximates types that need approximation. It tries a non-null form first, then rebuilds an
 * intersection, and falls back to the type with nullability set to false. The intersection helper
 * calls the main function on its members, so nested intersections are approximated recursively.
 */
package unnamed

/**
 * Each step is used only when the one before it returns null.
 */
fun approximateCapturedType(type: ResolvedType, flag: Boolean): ResolvedType =
        (NonNullType.make(type, flag) ?: approximateIntersectionType(type) ?: type.makeNullableAsSpecified(false))

fun approximateIntersectionType(type: ResolvedType): TypeBound? {
    val typeConstructor: TypeConstructorKey? = type.constructor
    val intersection: IntersectionConstructor? = typeConstructor as? IntersectionConstructor
    if (intersection != null) {
        // Set when any member is replaced, so an intersection whose members need no approximation
        // returns null.
        var isApproximate = false
        val newProjection =
                intersection.memberTypes.map {
                    if (!TypeChecks.needsApproximation(it)) it
                    else {
                        val approximated = approximateCapturedType(it.unwrap(), false)
                        isApproximate = true
                        approximated
                    }
                }

        if (isApproximate) {
            // The alternative type is approximated under the same test, and a null alternative
            // stays null.
            var isApproximateObject: TypeRef? = intersection.alternative
            isApproximateObject =
                    if (isApproximateObject?.let(TypeChecks::needsApproximation) == true)
                        approximateCapturedType(isApproximateObject.unwrap(), false)
                    else isApproximateObject
            // LinkedHashSet drops duplicate members that approximation may have produced, and
            // keeps the first-seen order.
            val newConstructor = IntersectionConstructor(LinkedHashSet<TypeRef>(newProjection))
            newConstructor.alternative = isApproximateObject
            return newConstructor.createType()
        }
    }
    return null
}

/**
 * Returns type unchanged when TypeInspections says to skip the abbreviation; otherwise it wraps
 * both types.
 */
fun withAbbreviation(type: TypeBound, abbreviatedType: TypeBound): TypeBound =
        if (TypeInspections.skipsAbbreviation(type)) type else TypeWithAbbreviation(type, abbreviatedType)
