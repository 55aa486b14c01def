package com.ralvevan.facerrel.lib.api.sync.vee.ble

import androidx.annotation.Keep
import unnamed.SyncStrategy
import unnamed.VEEProtocolVersion
import unnamed.VeeSyncStrategy

/**
 * This class implements a base version of the [VEEProtocol] interface which can be
 * used to provide a basic implementation based on a version number and a range of valid
 * protocol versions.
 */
@Keep
open class BaseVEEProtocol(
    override val version: VEEProtocolVersion = VEEProtocolVersion(1, 0, 0),
    override val validProtocolVersions: IntRange = (0)..(Int.MAX_VALUE)
) : VEEProtocol {

    /**
     * Builds a version from its three parts; the valid range keeps its default of 0 to
     * Int.MAX_VALUE, so any non-negative protocol version is accepted.
     */
    constructor(majorRevision: Int, minorRevision: Int, subRevision: Int)
            : this(VEEProtocolVersion(majorRevision, minorRevision, subRevision))


    /** A new sync strategy instance on every access. */
    val syncStrategy: SyncStrategy
        get() = SyncStrategy()


    /**
     * Joins the three parts with dots, e.g. version 1, 0, 0 gives "1.0.0".
     */
    override fun asRevisionString(): String {
        return "${version.majorRevision}.${version.minorRevision}.${version.subRevision}"
    }


    override val syncStrategyBuilder: VeeSyncStrategy
        get() = VeeSyncStrategy


    /**
     * Both ends are inclusive, so a range built with until excludes its end, e.g. 0 until 20000
     * rejects 20000.
     */
    override fun isValidForProtocolVersion(protocolVersion: Int): Boolean {
        return protocolVersion >= validProtocolVersions.first
                && protocolVersion <= validProtocolVersions.last
    }
}
