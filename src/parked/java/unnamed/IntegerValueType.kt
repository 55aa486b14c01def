/*
 * Describes a type constructor that reports no descriptor, no type parameters, a non-nullable type
 * and null supertypes. Its string form is always the fixed text "IntegerValueType(0)".
 */
package unnamed

class IntegerValueType: TypeConstructorSpec {

    override fun toString(): String {
        return "IntegerValueType(0)"
    }

    override fun getDeclarationDescriptor(): ClassifierSpec? {
        return null
    }

    override fun getParameters(): List<TypeParameterSpec> {
        return emptyList()
    }

    override fun isMarkedNullable(): Boolean {
        return false
    }

    /**
     * Returns null rather than an empty collection, so callers must check for null before
     * iterating.
     */
    override fun getSupertypes(): Collection<SupertypeSpec>? {
        return null
    }

    override fun getBuiltIns(): NotSupportedBuiltInsHolder {
        throw NullPointerException()
    }
}
