/*
 * Converts Kotlin reflection types to Java reflection types, and prints Java types by name. Type
 * parameters become type variables, and classes without arguments stay plain classes. Object
 * arrays may become generic arrays, and other generic classes become parameterized types whose
 * owners are built recursively. Projections become wildcards or boxed classes.
 */
package unnamed

import java.lang.reflect.Modifier
import java.lang.reflect.Type
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance.IN
import kotlin.reflect.KVariance.INVARIANT
import kotlin.reflect.KVariance.OUT

fun typeName(type: Type): String = when (type) {
    is Class<*> -> when {
        // Appends one bracket pair per array level to the name of the innermost element; int[][]
        // yields the sequence int[][], int[], int, so the result is "int[][]".
        type.isArray -> generateSequence(type) { it.componentType }.run { last().name + "[]".repeat(count() - 1) }
        else -> type.name
    }

    else -> type.toString()
}

// Builds the Java reflection type; with isForceToClass the class's object type is used.
fun KType.toJavaType(isForceToClass: Boolean): Type {
    val classifier = classifier
    if (classifier is KTypeParameter) {
        return TypeVariableImpl(classifier)
    }
    if (classifier !is KClass<*>) {
        throw UnsupportedOperationException("Unsupported type classifier: $this")
    }
    // Boxing makes Int map to java.lang.Integer, which projectionType relies on for type
    // arguments.
    val actualClass = when (isForceToClass) {
        true -> classifier.javaObjectType
        else -> classifier.java
    }
    val arguments = arguments
    if (arguments.isEmpty()) {
        return actualClass
    }
    if (actualClass.isArray) {
        if (!actualClass.componentType.isPrimitive) {
            val argument = requireNotNull(arguments.singleOrNull()) {
                "kotlin.Array must have exactly one type argument: $this"
            }
            // Star-projected and in-projected elements keep the raw array class; other elements
            // give a generic array only when their own conversion is not a plain class.
            return when (argument.variance) {
                null -> actualClass
                INVARIANT, OUT -> {
                    val argumentType = argument.type!!.toJavaType(false)
                    when (argumentType) {
                        is Class<*> -> actualClass
                        else -> GenericArrayTypeImpl(argumentType)
                    }
                }

                IN -> actualClass
            }
        }
        return actualClass
    }
    return buildParameterizedType(actualClass, arguments)
}

fun buildParameterizedType(
    actualClass: Class<*>,
    arguments: List<KTypeProjection>
): ParameterizedTypeImpl {
    val ownerType = actualClass.declaringClass
    if (ownerType == null) {
        return ParameterizedTypeImpl(
            ownerType = null,
            rawType = actualClass,
            typeArguments = arguments.map { it.projectionType }
        )
    }

    if (Modifier.isStatic(actualClass.modifiers)) {
        return ParameterizedTypeImpl(
            ownerType = ownerType,
            rawType = actualClass,
            typeArguments = arguments.map { it.projectionType }
        )
    }

    // If the class is an inner class, build its owner type first:
    val ownerTypeArgumentsCount = actualClass.typeParameters.size
    // The class's own arguments come first and the rest belong to the owner; with one type
    // parameter and arguments [A, B], the owner gets [B] and the class gets [A].
    val ownerTypeArguments = arguments.subList(ownerTypeArgumentsCount, arguments.size)
    val ownerParameterizedType = buildParameterizedType(ownerType, ownerTypeArguments)

    val classTypeArguments = arguments.subList(0, ownerTypeArgumentsCount)
    return ParameterizedTypeImpl(
        ownerType = ownerParameterizedType,
        rawType = actualClass,
        typeArguments = classTypeArguments.map { it.projectionType }
    )
}

val KType.javaType: Type
    get() {
        // On a Vx1, a non-null result from o() takes priority over conversion.
        if (this is Vx1) {
            o()?.let { return it }
        }
        return toJavaType(false)
    }

val KTypeProjection.projectionType: Type
    get() {
        // A null variance marks a star projection; every other variance carries a type.
        val variance = variance ?: return WildcardTypeImpl.STAR
        val type = type!!
        return when (variance) {
            INVARIANT -> type.toJavaType(true)
            IN -> WildcardTypeImpl(null, type.toJavaType(true))
            OUT -> WildcardTypeImpl(type.toJavaType(true), null)
        }
    }
