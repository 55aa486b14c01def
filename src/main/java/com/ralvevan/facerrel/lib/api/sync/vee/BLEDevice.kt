/*
 * Serializable device address and name, both defaulted so a decoded record may omit either field.
 */
package com.ralvevan.facerrel.lib.api.sync.vee

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class BLEDevice(
    val address: String = "",
    val name: String = ""
)
