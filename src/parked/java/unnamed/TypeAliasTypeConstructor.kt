/*
 * Acts as the type constructor of a type alias. Parameters come from the alias's type constructor
 * parameters, supertypes from its underlying type's constructor, and toString prints the alias
 * name.
 */
package unnamed

class TypeAliasTypeConstructor(val typeAlias: AbstractTypeAliasDescriptor) :
    TypeParameterDescriptorHolder {

    override val declarationDescriptor: ClassifierDescriptor
        get() = typeAlias

    override val isDenotable: Boolean
        get() = true

    override val parameters: List<TypeParameterDescriptor>
        get() = (typeAlias as TypeAliasDescriptorBase).typeConstructorParameters

    override val supertypes: Collection<KotlinType>
        get() = (typeAlias as TypeAliasDescriptorBase).underlyingType.constructor.supertypes

    override val source: SourceElement
        get() = DescriptorSources.sourceOf(typeAlias)

    override fun toString(): String {
        return "[typealias " + typeAlias.name.asString() + "]"
    }
}
