/*
 * Wraps an Int in a WidthValue, as a one-argument Kotlin function.
 */
package unnamed

class IntToWidthFunction : Function1<Int, WidthValue> {
    override fun invoke(int: Int): WidthValue {
        return WidthValue(int)
    }
}
