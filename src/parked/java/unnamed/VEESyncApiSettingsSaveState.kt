/*
 * Holds the latest BLE device and protocol version, both null by default.
 */
package unnamed

import com.ralvevan.facerrel.lib.api.sync.vee.BLEDevice

data class VEESyncApiSettingsSaveState(
    val latestBLEDevice: BLEDevice? = null,
    val latestVEEProtocolVersion: SemanticVersion? = null
)
