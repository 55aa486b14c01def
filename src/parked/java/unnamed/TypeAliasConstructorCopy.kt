/*
 * Builds a constructor descriptor for a type alias from one underlying constructor. invoke creates
 * a TypeAliasConstructor and substitutes the underlying constructor's receivers using a
 * substitutor for the alias's expanded type. It then initializes the constructor with the alias's
 * type parameters and visibility and the outer constructor's value parameters and return type.
 */
package unnamed

class TypeAliasConstructorCopy(
    val outer: TypeAliasConstructor,
    val underlyingConstructor: Configurable
) : () -> TypeAliasConstructor? {
    override fun invoke(): TypeAliasConstructor? {
        val typeAlias = outer.typeAliasDescriptor

        val constructor = TypeAliasConstructor(
            outer.storageManager, typeAlias, underlyingConstructor, outer,
            underlyingConstructor.annotations(), underlyingConstructor.kind(), typeAlias.source()
        )

        // No substitution is possible when the alias does not expand to a class.
        val typeSubstitutor = (if (typeAlias.classDescriptor() == null) null else Substitutor.create(typeAlias.expandedType()))
            ?: return null

        // Both kinds of receiver go through the same substitutor; a missing dispatch receiver
        // stays null.
        val dispatchReceiverParameter = underlyingConstructor.dispatchReceiverParameter()?.run { substitute(typeSubstitutor) }
        val contextReceiverParameters = underlyingConstructor.contextReceiverParameters().map {
            it.substitute(typeSubstitutor)
        }

        // Initialization runs only once a substitutor exists; otherwise the instance built above
        // is dropped and null is returned. outer.returnType must already be set, or the !! throws
        // NullPointerException.
        constructor.initialize(
            null,
            dispatchReceiverParameter,
            contextReceiverParameters,
            typeAlias.declaredTypeParameters(),
            outer.valueParameters(),
            outer.returnType!!,
            ModalityKind.FINAL,
            typeAlias.visibility
        )

        return constructor
    }
}
