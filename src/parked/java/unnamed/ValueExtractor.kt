/*
 * A function that returns a ConnectedDevice's value property unchanged.
 */
package unnamed

class ValueExtractor : Function1<ConnectedDevice, Any?> {
    override fun invoke(device: ConnectedDevice): Any? {
        return device.value
    }
}
