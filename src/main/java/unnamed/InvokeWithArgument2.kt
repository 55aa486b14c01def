/*
 * Binds a device to an action so that calling it later runs action(argument).
 */
package unnamed

class InvokeWithArgument2(val action: (ConnectedDevice)->Unit, val argument: ConnectedDevice): ()->Unit {
    override fun invoke() {
        action(argument)
    }
}
