/*
 * Concrete type built from a constructor, arguments, a nullability flag and a member scope, with
 * copy-style methods that return this or a wrapper.
 */
package unnamed

class SimpleKotlinType(
    override val typeConstructor: ScopeKey,
    override val arguments: List<TypeProjection>,
    override val isMarkedNullable: Boolean,
    override val memberScope: NamedMemberScope,
    @JvmField val refinedTypeFactory: (KotlinTypeRefiner) -> KotlinTypeBase?
) : KotlinTypeBase() {

    init {
        // Rejects error scopes unless they also carry ErrorTypeMarker; the message includes the
        // scope and the constructor.
        if (memberScope is ErrorScopeMarker) {
            if (memberScope !is ErrorTypeMarker) {
                throw IllegalStateException("SimpleTypeImpl should not be created for error type: " + memberScope + "\n" + typeConstructor)
            }
        }
    }

    override val declarationDescriptor: ScopeRegistry
        get() = ScopeRegistry.EMPTY

    /**
     * Uses the factory's result, or this type when the factory returns null; withParams below does
     * the same.
     */
    override fun refine(kotlinTypeRefiner: KotlinTypeRefiner): AbstractKotlinType = refinedTypeFactory(kotlinTypeRefiner) ?: this

    override fun withParams(kotlinTypeRefiner: KotlinTypeRefiner): ChainableBuilder = refinedTypeFactory(kotlinTypeRefiner) ?: this

    /**
     * The same flag returns this; true wraps in ForwardingDelegate, false in ForwardingWrapper.
     */
    override fun withNullability(nullable: Boolean): KotlinTypeBase = when {
        nullable == isMarkedNullable -> this
        nullable -> ForwardingDelegate(this)
        else -> ForwardingWrapper(this)
    }

    override fun withAttributes(newAttributes: ScopeRegistry): KotlinTypeBase {
        return if (newAttributes.isEmpty()) this
        else AnnotatedType(this, newAttributes)
    }
}
