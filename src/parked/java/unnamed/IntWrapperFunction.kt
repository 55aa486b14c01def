/*
 * Function object that wraps an Int in a new LineBreakName.
 */
package unnamed

class IntWrapperFunction : Function1<Int, LineBreakName> {
    override fun invoke(value: Int): LineBreakName {
        return LineBreakName(value)
    }

}
