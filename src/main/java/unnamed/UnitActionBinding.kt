/*
 * Adapts a one-argument action into a no-argument callback bound to a fixed item.
 */
package unnamed

internal class UnitActionBinding(
    private val action: (ActionItem) -> Unit,
    private val argument: ActionItem,
) : () -> Unit {
    /**
     * Every call passes the same captured argument; the binding never changes it.
     */
    override fun invoke() {
        action(argument)
    }
}
