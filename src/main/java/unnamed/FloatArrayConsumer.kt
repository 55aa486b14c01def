/*
 * Functional interface that takes a float array, so callers may pass a lambda.
 */
package unnamed

fun interface FloatArrayConsumer {
    fun accept(vect: FloatArray)
}
