/*
 * Chains type alias expansions through parent and maps alias type parameters to their arguments.
 */
package unnamed

class TypeSubstitution2(
    val parent: TypeSubstitution2?,
    val descriptor: TypeAliasDescriptor,
    val arguments: List<TypeProjection>,
    val substitution: Map<TypeParameterDescriptor, TypeProjection>,
) {

    fun containsDescriptor(descriptor: TypeAliasDescriptor): Boolean =
        this.descriptor == descriptor || parent?.containsDescriptor(descriptor) == true

    companion object {
        fun create(parent: TypeSubstitution2?, typeAliasDescriptor: TypeAliasDescriptor, arguments: List<TypeProjection>): TypeSubstitution2 {
            // Pairs each parameter's original with the argument at the same index; zip stops at
            // the shorter list, dropping the extras.
            val substitution = typeAliasDescriptor.typeConstructor.parameters.map(TypeParameterDescriptor::original).zip(arguments).toMap()

            return TypeSubstitution2(parent, typeAliasDescriptor, arguments, substitution)
        }
    }
}
