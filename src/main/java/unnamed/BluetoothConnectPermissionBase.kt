/*
 * Abstract base class that only stores the Context given at construction.
 */
package unnamed

import android.content.Context

abstract class BluetoothConnectPermissionBase(val context: Context) {
}
