package com.ralvevan.facerrel.lib.api.sync.vee.ble.protocol.v1

import androidx.annotation.Keep
import com.ralvevan.facerrel.lib.api.sync.vee.ble.BaseVEEProtocol
import unnamed.VEEProtocolVersion

/**
 * Version 1.0.0 of the VEE protocol, extended from [BaseVEEProtocol] and valid for
 * protocol versions from 0 until 20000.
 */
@Keep
object VEEProtocolV1 : BaseVEEProtocol(
    VEEProtocolVersion(1, 0, 0),
    (0 * 100 + 0 * 10000 + 0) until (0 * 100 + 2 * 10000 + 0)
)
