/*
 * Bundles a class descriptor, a reflected type and an optional Kotlin type, with equality based on
 * all three.
 */
package unnamed

import java.lang.reflect.Type

/**
 * Type information: the class, the reflected [Type] and the Kotlin type.
 */
public class TypeInfo(
    public val type: ClassDescriptor<*>,
    public val kotlinType: TypeDescriptor?,
    public val reifiedType: Type
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypeInfo) return false
        if (type != other.type) return false
        if (reifiedType != other.reifiedType) return false
        if (kotlinType != other.kotlinType) return false
        return true
    }

    /**
     * Hashes the same three fields that equals compares, mixing each one in with 31 and counting a
     * null kotlinType as 0.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + reifiedType.hashCode()
        result = 31 * result + (kotlinType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "TypeInfo(type=$type, reifiedType=$reifiedType, kotlinType=$kotlinType)"
}
