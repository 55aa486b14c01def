/*
 * Models a captured type built from a type constructor, a capture status, an optional lower type
 * and nullability and flexibility flags. It has no type arguments, and its member scope is built
 * by ErrorScopes. Every replace and refine method returns a new instance.
 */
package unnamed

class CapturedType(
    val captureStatus: CaptureStatus,
    override val constructor: CapturedType2,
    val lowerType: Request3?,
    override val attributes: ScopeRegistry = ScopeRegistry.Empty,
    override val isMarkedNullable: Boolean = false,
    val isFlexible: Boolean = false
) : KotlinTypeBase(), CapturedMarker {
    override val arguments: List<TypeProjection>
        get() = emptyList()

    override val memberScope: NamedMemberScope
        get() = ErrorScopes.createScope(ScopeKind.CAPTURED_TYPE_SCOPE, true)

    override fun replaceAttributes(newAttributes: ScopeRegistry) = CapturedType(captureStatus, constructor, lowerType, newAttributes, isMarkedNullable, isFlexible)

    override fun replaceNullability(newNullability: Boolean) = CapturedType(captureStatus, constructor, lowerType, attributes, newNullability)

    override fun makeNullableAsSpecified(newNullability: Boolean) = CapturedType(captureStatus, constructor, lowerType, attributes, newNullability)

    override fun refine(kotlinTypeRefiner: KotlinTypeRefiner) = refineCaptured(kotlinTypeRefiner)

    /**
     * Refines the constructor's projection and the lower type with [kotlinTypeRefiner] and wraps the result in a new
     * [CapturedType].
     */
    override fun refineCaptured(kotlinTypeRefiner: KotlinTypeRefiner): CapturedType {
        // The refined constructor keeps its original pointing at the first unrefined constructor,
        // so repeated refinement links back to one root, and gets a SupertypesMapper only when a
        // supertypes computation was present.
        val capturedType = constructor

        val refinedNewCapturedTypeConstructor = CapturedType2(
            projection = capturedType.projection.refine(kotlinTypeRefiner),
            supertypesComputation = capturedType.supertypesComputation?.let { SupertypesMapper(capturedType, kotlinTypeRefiner) },
            original = capturedType.original ?: capturedType,
            typeParameter = capturedType.typeParameter
        )

        // The lower type is refined and replaced by its default type, and a null lower type stays
        // null.
        return CapturedType(
            captureStatus,
            refinedNewCapturedTypeConstructor,
            lowerType?.let { kotlinTypeRefiner.refine(it).defaultType },
            attributes,
            isMarkedNullable
        )
    }
}
