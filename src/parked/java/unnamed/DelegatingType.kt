/*
 * Stands in for a type by passing its builtIns, arguments, constructor, descriptor and nullability
 * through to the direct delegate. underlyingType instead walks down any chain of delegating types
 * to the innermost one. toString prints a placeholder while isComputed is false, and isComputed is
 * true unless a subclass overrides it.
 */
package unnamed

abstract class DelegatingType : AbstractKotlinType() {
    abstract val delegate: AbstractKotlinType
    open val isComputed: Boolean
        get() = true

    final override val builtIns: NamedMemberScope get() = delegate.builtIns
    final override val arguments: List<TypeProjection> get() = delegate.arguments
    final override val typeConstructor: ScopeKey get() = delegate.typeConstructor
    final override val declarationDescriptor: ScopeRegistry get() = delegate.declarationDescriptor

    final override val underlyingType: UnwrappedType
        get() {
            // Follow nested delegating types down to the innermost type
            var type: AbstractKotlinType = delegate
            while (type is DelegatingType) {
                type = type.delegate
            }
            // The cast throws if the innermost type is not an UnwrappedType.
            return type as UnwrappedType
        }

    final override val isMarkedNullable: Boolean
        get() = delegate.isMarkedNullable

    final override fun toString() = if (isComputed) delegate.toString() else "<Not computed yet>"
}
