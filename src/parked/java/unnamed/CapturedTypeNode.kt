/*
 * A captured type that has no arguments, uses an error scope for members, and makes a new instance
 * for every change instead of mutating. Nullability, attribute and refinement changes each build a
 * fresh node from the current fields.
 */
package unnamed

class CapturedTypeNode(
        val captureStatus: CaptureMode,
        override val constructor: CaptureConstructor,
        val delegate: ResolvedType?,
        override val attributes: AttributeSet2 = AttributeSet2.EMPTY,
        override val nullable: Boolean = false,
        val isCaptured: Boolean = false
): TypeBound(), CapturedTypeTag {
    /**
     * Captured types never carry arguments, so this list is always empty.
     */
    override val arguments: List<ProjectionSpec>
        get() = emptyList()
    override val memberScope: TypeScope
        get() = ErrorScopes.create(ErrorScopeKind.CAPTURED_TYPE_SCOPE, true)

    override fun refineKotlinType(kotlinTypeRefiner: TypeRefiner): ResolvedType = refineType(kotlinTypeRefiner)

    /**
     * The copy passes only five fields, so isCaptured takes its default.
     */
    override fun makeNullableAsSpecified(newNullability: Boolean): ResolvedType =
            CapturedTypeNode(captureStatus, constructor, delegate, attributes, newNullability)

    override fun withNullability(newNullability: Boolean): TypeBound =
            CapturedTypeNode(captureStatus, constructor, delegate, attributes, newNullability)

    /**
     * Unlike the nullability copies, this one passes every field, including nullable and
     * isCaptured.
     */
    override fun replaceAttributes(newAttributes: AttributeSet2): TypeBound =
            CapturedTypeNode(captureStatus, constructor, delegate, newAttributes, nullable, isCaptured)

    /**
     * Refines the projection, and also the type parameter when there is one. When supertypeHandler
     * is null, the old constructor is kept as the supertype source.
     */
    override fun refineType(kotlinTypeRefiner: TypeRefiner): CapturedTypeNode {
        val newProjection = constructor.projection
                .refine(kotlinTypeRefiner)
        val newTypeParameter = constructor.typeParameter?.let {
            CaptureConstructor.Refiner(
                    constructor, kotlinTypeRefiner
            )
        }
        return CapturedTypeNode(
                captureStatus,
                CaptureConstructor(
                        newProjection, newTypeParameter, constructor.supertypeHandler ?: constructor, constructor.parameterInfo
                ),
                delegate?.let { kotlinTypeRefiner.refineType(it).unwrap() },
                attributes,
                nullable
        )
    }
}
