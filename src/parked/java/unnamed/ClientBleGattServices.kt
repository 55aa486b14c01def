/*
 * Bundles a GATT connection with its platform services, wrapping each service in a BleService that
 * shares the same connection, logger, mutex and MTU provider.
 */
package unnamed

data class ClientBleGattServices
constructor(
    val gatt: GattConnection,
    val androidGattServices: ArrayList<GattService>,
    val logger: Logger2,
    val mutex: MutexLock,
    val mtuProvider: MtuProvider,
) {
    val services = androidGattServices.map { service ->
        BleService(gatt, service, logger, mutex, mtuProvider)
    }
}
