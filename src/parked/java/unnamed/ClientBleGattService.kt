/*
 * Wraps a GATT service, exposing its id and a ChannelSource for each of its nested entries.
 */
package unnamed

internal data class ClientBleGattService(
  val gatt: BleGatt,
  val service: GattService,
  val logger: BleLogger,
  val mutex: CoroutineMutex,
  val mtuProvider: MtuProvider,
) {

  val serviceUuid = service.id

  /**
   * Every ChannelSource shares this wrapper's mutex and MTU provider.
   */
  val characteristics = service.services.map {
    ChannelSource(
      gatt = gatt,
      service = it,
      logger = logger,
      mutex = mutex,
      mtuProvider = mtuProvider,
    )
  }
}
