/*
 * Wraps a Java Class in a type wrapper chosen by the kind of class. The state getter builds a new
 * wrapper on every read.
 */
package unnamed

import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

class JavaClassType(
    annotation: Name?,
    val klass: Class<*>
) : JavaAnnotationBase(annotation), StateSource {

    override val state: AbstractJavaTypeWrapper
        get() {
            // The class is checked as a general reflection type.
            val type: Type = klass
            // Cases are checked in order: primitive first, then array, then wildcard, then plain
            // class. int.class yields PrimitiveTypeWrapper and String[].class yields
            // ArrayTypeWrapper.
            return when {
                klass.isPrimitive -> PrimitiveTypeWrapper(klass)
                type is GenericArrayType || klass.isArray -> ArrayTypeWrapper(klass)

                type is WildcardType -> WildcardTypeWrapper(type)
                else -> ClassTypeWrapper(klass)
            }
        }
}
