/*
 * Represents a JVM type as a primitive, an object type named by its internal name, or an array of
 * another AsmType, so nested arrays form a chain of elementType links.
 */
package unnamed

/**
 * Abstraction of JVM types.
 */
sealed class AsmType {

    companion object {

        val BOOLEAN = PrimitiveType(JvmPrimitiveType.BOOLEAN)
        val CHAR = PrimitiveType(JvmPrimitiveType.CHAR)
        val BYTE = PrimitiveType(JvmPrimitiveType.BYTE)
        val SHORT = PrimitiveType(JvmPrimitiveType.SHORT)
        val INT = PrimitiveType(JvmPrimitiveType.INT)
        val FLOAT = PrimitiveType(JvmPrimitiveType.FLOAT)
        val LONG = PrimitiveType(JvmPrimitiveType.LONG)
        val DOUBLE = PrimitiveType(JvmPrimitiveType.DOUBLE)
    }

    /**
     * Formatting is delegated to AsmTypeFormatter and is final, so no subclass can change it.
     */
    final override fun toString(): String = AsmTypeFormatter.format(this)

    class PrimitiveType(
        val primitiveType: JvmPrimitiveType
    ) : AsmType()

    class ObjectType(val internalName: kotlin.String) : AsmType()

    class ArrayType(val elementType: AsmType) : AsmType()
}
