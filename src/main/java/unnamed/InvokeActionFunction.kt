/*
 * Wraps a no-argument action as a one-argument function that ignores its argument and runs the
 * action.
 */
package unnamed

internal class InvokeActionFunction(
    private val action: () -> Unit
) : Function<Unit>,
    Function1<Any, Unit> {
    override fun invoke(it: Any) = action()
}
