/*
 * Defers calling action with argument until invoked with no arguments.
 */
package unnamed

class InvokeWithArgument(
    val action: Function1<Brand, Unit>,
    val argument: Brand
) : Function0<Unit> {
    override fun invoke() {
        action(argument)
    }
}
