/*
 * Holds a connected-device listing use case and defines five singleton connection states, from
 * Initial through Failed.
 */
package unnamed

class DeviceListingController(
    val getConnectedDeviceListingUseCase: GetConnectedDeviceListingUseCase
) {

    sealed class State {
        object Initial : State()
        object Connecting : State()
        object Connected : State()
        object Disconnected : State()
        object Failed : State()
    }
}
