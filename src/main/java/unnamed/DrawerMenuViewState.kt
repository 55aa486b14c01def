/*
 * Immutable value bundling auth state, optional profile, device, connection flag, URL map and
 * version.
 */
package unnamed

data class DrawerMenuViewState(
  val userState: AuthState,
  val currentUser: UserProfile2?,
  val currentDeviceListing: ConnectedDevice,
  val isDeviceConnected: Boolean,
  val externalUrls: Map<String, String>,
  val appVersion: String,
)
