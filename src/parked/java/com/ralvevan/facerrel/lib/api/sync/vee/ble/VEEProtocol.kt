package com.ralvevan.facerrel.lib.api.sync.vee.ble

import androidx.annotation.Keep
import unnamed.SyncStrategyBuilder
import unnamed.VEEProtocolVersion

/**
 * This interface represents a VEE sync protocol, described by its own version and the
 * range of protocol versions it can be used with.
 */
@Keep
interface VEEProtocol {

    /** The version number for this protocol implementation. */
    val version: VEEProtocolVersion

    /** The range of protocol versions supported by this VEE implementation. */
    val validProtocolVersions: IntRange

    /** The builder of this protocol's sync strategy. */
    val syncStrategyBuilder: SyncStrategyBuilder


    /**
     * Tells whether this protocol can be used with the given protocol version number.
     */
    fun isValidForProtocolVersion(version: Int): Boolean

    /**
     * BaseVEEProtocol joins the three revisions with dots.
     */
    fun asRevisionString(): String


    /**
     * UnknownProtocolVersion is -1, below any range starting at 0, so BaseVEEProtocol and
     * VEEProtocolV1 reject it.
     */
    companion object {
        /** The protocol version value used when the version is unknown. */
        const val UnknownProtocolVersion = -1
    }
}
