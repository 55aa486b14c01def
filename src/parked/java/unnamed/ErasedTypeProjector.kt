/*
 * Chooses the type-argument projection for an erased type parameter from the flexibility in its
 * type attributes. Attributes that do not keep flexibility are first forced to INFLEXIBLE. The
 * resulting case then picks between the erased upper bound, the built-ins default type, or a
 * fallback from TypeProjections.
 */
package unnamed

class ErasedTypeProjector : TypeErasureProjector() {

    override fun project(
        parameter: TypeParameterInfo,
        typeAttr: TypeAttributes,
        typeParameterUpperBoundEraser: TypeParameterUpperBoundEraser,
        erasedUpperBound: AbstractKotlinType,
    ): TypeArgumentProjection {
        if (typeAttr !is TypeAttributes) {
            return super.project(parameter, typeAttr, typeParameterUpperBoundEraser, erasedUpperBound)
        } else {
            // Attributes that do not keep their flexibility are treated as inflexible
            val attr = if (!typeAttr.keepsFlexibility) typeAttr.withFlexibility(TypeFlexibility.INFLEXIBLE) else typeAttr
            // Example: FLEXIBLE_LOWER_BOUND with keepsFlexibility false was turned into INFLEXIBLE
            // above, so it takes the second branch, not the first.
            return when (attr.flexibility) {
                TypeFlexibility.FLEXIBLE_LOWER_BOUND -> SimpleTypeProjection(erasedUpperBound, TypeVariance.INVARIANT)
                TypeFlexibility.FLEXIBLE_UPPER_BOUND, TypeFlexibility.INFLEXIBLE -> {
                    // A parameter whose variance forbids out positions gets the built-ins default
                    // type as an invariant argument instead of its bound.
                    if (!parameter.variance.allowsOutPosition) {
                        SimpleTypeProjection(TypeParameterUtils.builtInsOf(parameter).defaultType(), TypeVariance.INVARIANT)
                    } else {
                        val tap = erasedUpperBound.typeConstructor.parameters
                        // An upper bound whose constructor has its own parameters is projected
                        // covariantly; a parameterless bound falls back to projectionFor with the
                        // adjusted attributes.
                        if (tap.isNotEmpty()) {
                            SimpleTypeProjection(erasedUpperBound, TypeVariance.OUT_VARIANCE)
                        } else {
                            TypeProjections.projectionFor(parameter, attr)
                        }
                    }
                }
            }
        }
    }
}
