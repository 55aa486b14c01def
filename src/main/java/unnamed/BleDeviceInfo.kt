/*
 * Contract exposing a device's UUID and an untyped list of its services.
 */
package unnamed

import java.util.ArrayList
import java.util.UUID

interface BleDeviceInfo {
    fun getServices(): ArrayList<*>
    fun getId(): UUID
}
