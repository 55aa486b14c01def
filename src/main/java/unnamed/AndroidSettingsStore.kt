/*
 * Android implementation of ConnectedDeviceDataSource whose getNativeValue always throws
 * UnsupportedPlatformException.
 */
package unnamed

import android.content.Context

internal class AndroidSettingsStore(
    val context: Context,
    val keyValueStore: KeyValueStore
) : ConnectedDeviceDataSource {
    override fun getNativeValue(): String? =
        throw UnsupportedPlatformException("Do not call this function on Android, this is only used on iOS.", 0)
}
