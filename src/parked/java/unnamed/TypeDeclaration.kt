/*
 * A declaration exposes this contract for type resolution: comparing identity, looking up
 * supertypes and members, and reading typed attributes that may come back null.
 */
package unnamed

interface TypeDeclaration :
    DeclarationDescriptor {
    fun isSameDeclaration(other: TypeDeclaration): Boolean
    fun getSupertypes(): List<TypeDeclaration>
    fun getTypeConstructor(classId: ClassId): TypeConstructor
    fun getMemberScope(): MemberScope
    fun findMembers(
        classId: ClassId,
        predicate: (Name) -> Boolean,
    ): Collection<ClassId>

    fun <T> resolveAttribute(attribute: AttributeKey<T>): T?
}
