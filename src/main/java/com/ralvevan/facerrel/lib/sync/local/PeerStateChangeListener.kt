package com.ralvevan.facerrel.lib.sync.local

/**
 * Callbacks for a peer device connecting or disconnecting; neither passes any arguments.
 */
interface PeerStateChangeListener {

    /**
     * Reports a change in the connected state of a Peer device
     */
    fun onPeerConnected()

    /**
     * Reports a change in the disconnected state of a Peer device
     */
    fun onPeerDisconnected()
}
