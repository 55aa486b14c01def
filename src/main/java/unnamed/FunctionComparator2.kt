/*
 * Adapts a two-argument function returning Int into a Comparator by delegating compare.
 */
package unnamed

internal class FunctionComparator2<T>(val comparatorFunction: Function2<@ParameterName(name = "a") T, @ParameterName(
            name = "b"
        ) T, Int>) : Comparator<T> {
    override fun compare(a: T, b: T): Int = comparatorFunction.invoke(a, b)
}
