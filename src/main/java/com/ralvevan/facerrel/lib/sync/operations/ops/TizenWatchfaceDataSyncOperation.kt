package com.ralvevan.facerrel.lib.sync.operations.ops

import android.content.Context

import com.ralvevan.facerrel.lib.file.WatchfaceRawBytes
import com.ralvevan.facerrel.lib.sync.operations.ContextBoundOperation
import com.ralvevan.facerrel.lib.sync.tizen.ConnectionType
import com.ralvevan.facerrel.lib.sync.tizen.TizenServiceManager

/**
 * Sends the raw watchface data for the given watchface ID to the paired Tizen device.
 */
class TizenWatchfaceDataSyncOperation(context: Context, private val watchfaceID: String, private val transferListener: TizenServiceManager.TransferListener?) : ContextBoundOperation<WatchfaceRawBytes, Boolean>(context) {

    /**
     * Performs the work
     */
    override fun doWork(input: WatchfaceRawBytes?): Boolean {

        // Verify input and pack
        return input?.bytes?.let { data ->
            if (data.isEmpty()) return false

            // Initialize the Service Manager & transmit the data
            val serviceManager = with(context.applicationContext) {
                // Null input, null bytes or empty bytes return false before any service work. A
                // cached instance is reused only while its file service is connected; otherwise
                // freshInstance is used.
                TizenServiceManager.getInstance(this, null).let { activeServiceManager ->
                    if (activeServiceManager.isConnected(ConnectionType.FILE_SERVICE)) {
                        activeServiceManager
                    } else {
                        TizenServiceManager.freshInstance(this, null)
                    }
                }
            }.apply {
                // Set on whichever instance was chosen; a null listener is passed through as is.
                setTransferListener(transferListener)
            }
            serviceManager.sendWatchface(watchfaceID, data)
            // True only means sendWatchface returned; no outcome from it is checked here.
            true
        } ?: false
    }
}
