/*
 * Reflection ParameterizedType from a raw class, optional owner and arguments; equals accepts any
 * ParameterizedType implementation.
 */
package unnamed

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ParameterizedTypeImpl(@JvmField val rawType: Class<*>, @JvmField val ownerType: Type?, typeArguments: ArrayList<*>) : ParameterizedType, Type {
    /**
     * Copied into an array once at construction, so later changes to the passed list are not seen.
     */
    @JvmField
    val typeArguments: Array<Type> = typeArguments.toArray(arrayOfNulls<Type>(0)) as Array<Type>

    override fun equals(other: Any?): Boolean {
        if (other is ParameterizedType) {
            val type = other
            return rawType == type.rawType
                    && ownerType == type.ownerType
                    && java.util.Arrays.equals(typeArguments, type.actualTypeArguments)
        }
        return false
    }

    override fun getActualTypeArguments(): Array<Type> {
        return typeArguments
    }

    override fun getOwnerType(): Type? {
        return ownerType
    }

    override fun getRawType(): Type {
        return rawType
    }

    override fun getTypeName(): String {
        val sb = StringBuilder()

        val rawType = rawType
        val ownerType = ownerType
        // A nested type renders as owner$Simple, e.g. Outer$Inner; top-level types use
        // typeToString of the raw class.
        if (ownerType != null) {
            sb.append(typeToString(ownerType))
            sb.append("$")
            sb.append(rawType.simpleName)
        } else {
            sb.append(typeToString(rawType))
        }

        // Arguments are left out entirely when empty, so no "<>" appears; otherwise e.g. Map<K, V>
        // joined with comma-space.
        if (typeArguments.isNotEmpty()) {
            typeArguments.joinTo(sb, prefix = "<", postfix = ">", transform = ::typeToString)
        }

        return sb.toString()
    }

    override fun hashCode(): Int {
        // Combines the same three parts that equals compares, with a null owner contributing 0.
        return rawType.hashCode() xor (ownerType?.hashCode() ?: 0) xor java.util.Arrays.hashCode(
            typeArguments
        )
    }

    override fun toString(): String {
        return typeName
    }
}
