/*
 * Serializable holder for the latest BLEDevice and VEEProtocol; both default to null, so decoding
 * tolerates either field being absent.
 */
package com.ralvevan.facerrel.lib.api.sync.vee

import androidx.annotation.Keep
import com.ralvevan.facerrel.lib.api.sync.vee.ble.VEEProtocol
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class VEESyncApiSettingsState(
    val latestBLEDevice: BLEDevice? = null,
    val latestVEEProtocol: VEEProtocol? = null
)
