/*
 * Key for a class reference, compared and hashed only by its full type name.
 */
package unnamed

class TypeKey(type: ClassRef<*>) : TypeKeyBase {
    val type: ClassRef<*> = type
    val typeName = TypeNames.fullName(type)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class must match, so an instance of a subclass never equals a TypeKey.
        if (other == null || TypeKey::class.java != other.javaClass) return false
        val other1 = other as TypeKey

        return typeName == other1.typeName
    }

    override fun hashCode(): Int {
        return typeName.hashCode()
    }

    override fun toString() = "q:'$typeName'"
}
