/*
 * Wraps a typed value; the nested subclasses fix it to Long, Boolean or String.
 */
package unnamed

abstract class TypedValue3<T>(
    val value: T
) {
    class LongValue(value: Long) : TypedValue3<Long>(value)

    class BooleanValue(value: Boolean) : TypedValue3<Boolean>(value)

    class StringValue(value: String) : TypedValue3<String>(value)
}
