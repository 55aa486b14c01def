/*
 * Stores the latest connected device state and refetches the top chart whenever it or the user
 * state changes.
 */
package unnamed

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

suspend fun TopChartsViewModel.collectUserStateAndDeviceChanges() {
  val userStateAndDeviceFlow = authRepository.authState.userStateFlow()
    .combine(
      deviceRepository.connectedDevices()
    ) { userState, deviceState -> userState to deviceState }

  userStateAndDeviceFlow.collectLatest { (_, connectedDevice) ->
    this.connectedDevice = connectedDevice

    // The fetch runs in scope, so a newer emission cancelling this block does not cancel a fetch
    // already launched.
    scope.launch { this@collectUserStateAndDeviceChanges.fetchTopChart() }
  }
}
