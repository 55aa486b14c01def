/*
 * Reflection GenericArrayType that holds one element type and derives its name, equality and hash
 * from it.
 */
package unnamed

import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type

class GenericArrayTypeImpl(elementType: Type) :
    GenericArrayType, Type {

    @JvmField
    val elementType: Type = elementType

    override fun getGenericComponentType(): Type {
        return this.elementType
    }

    override fun getTypeName(): String = "${TypeUtils.typeName(elementType)}[]"

    override fun equals(other: Any?): Boolean {
        // Equal to any GenericArrayType, of this class or not, whose component type equals
        // elementType.
        return (other is GenericArrayType) && elementType == other.genericComponentType
    }

    override fun hashCode(): Int {
        return this.elementType.hashCode()
    }

    override fun toString(): String = getTypeName()
}
