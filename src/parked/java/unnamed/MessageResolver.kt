/*
 * Converts text to typed values and back through a given ValueSerializer.
 */
package unnamed

interface MessageResolver {
    fun <T> resolveValue(serializer: ValueSerializer<T>, text: String): T
    fun <T>  resolveString(serializer: ValueSerializer<T>, value: T): String
    }
