package com.ralvevan.facerrel.lib.api.local.battery

import androidx.annotation.Keep
import unnamed.BatteryState

/**
 * Battery state persisted to preferences and restored when [BatteryApi] is created.
 */
@Keep
data class BatteryApiSettingsState(
    val batteryState: BatteryState
)
