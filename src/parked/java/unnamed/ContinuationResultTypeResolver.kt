/*
 * Computes a reflected callable's result type: if it is suspend and its last parameter is a
 * parameterized Continuation2, the type is the first lower bound of that parameter's wildcard
 * argument; otherwise, or when that gives null, it is the caller's declared return type.
 */
package unnamed

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

/**
 * Resolves the return type; for suspend functions it is taken from the lower bound of the
 * continuation's type argument.
 */
class ContinuationResultTypeResolver(
    val continuation: ReflectedCallable<Any?>
) : Lambda<Type>(0), () -> Type {
    override fun invoke(): Type = continuation.isSuspend().let { isSuspend ->
        val parameterizedType = when {
            isSuspend -> continuation
                .caller()
                .parameterTypes()
                .lastOrNull() as? ParameterizedType
            else -> null
        }
        when {
            // single() throws unless there is exactly one type argument; a non-wildcard argument
            // gives null, so the declared return type is used.
            parameterizedType?.rawType == Continuation2::class.java -> parameterizedType.actualTypeArguments
                .single()
                .let { argumentType: Type ->
                    when (argumentType) {
                        is WildcardType -> argumentType.lowerBounds?.first()
                        else -> null
                    }
                }
            else -> null
        }
    } ?: continuation.caller().returnType()
}
