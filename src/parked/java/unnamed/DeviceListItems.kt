/*
 * Renders one device list row for a given index: a device item showing selection and
 * compatibility, followed by an 8dp spacer.
 */
package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class DeviceListItems(
  val items: List<ConnectedDevice>,
  val state: LoginUiState,
  val onClick: (ConnectedDevice) -> Unit,
) : EntryVisitor {
  @Composable
  override operator fun invoke(scope: ItemScope, index: Int) {
    // An index outside items throws here.
    val device = items[index]
    // Selection matches the UI state's selected device by id; a device is unsupported only when
    // its OS version is configurable and not compatible by default.
    DeviceItem(
      deviceName = device.model.imageRes,
      deviceUid = device.uid,
      osVersion = device.osVersion.platform,
      selected = state.selectedDevice?.id == device.id,
      isUnsupported = device.osVersion is ConfigurableOsVersion && !(device.osVersion as ConfigurableOsVersion).wffCompatibleByDefault,
      onClick = { onClick(device) },
    )

    Spacer(modifier = Modifier.height(8.dp))
  }
}
