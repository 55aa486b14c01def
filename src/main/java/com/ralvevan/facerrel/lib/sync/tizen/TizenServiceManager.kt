package com.ralvevan.facerrel.lib.sync.tizen

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log
import com.ralvevan.facerrel.lib.sync.tizen.services.AbsTizenService
import com.ralvevan.facerrel.lib.sync.tizen.services.TizenFileService
import com.ralvevan.facerrel.lib.sync.tizen.services.TizenMessageService
import java.io.File
import java.util.concurrent.Executors
import unnamed.TizenConnection

/**
 * Binds the app's two Samsung accessory services, one for messages and one for files, connects
 * each to the paired Tizen watch, and hands them what the app sends to the watch.
 */
class TizenServiceManager private constructor(context: Context, private val listener: ConnectionCallbackListener?) {

    fun interface ConnectionCallbackListener {
        fun onConnectionEstablished()
    }

    /** Told how a watch face file sent with [sendWatchface] ended. */
    interface TransferListener {
        fun onTransferDone()

        fun onTransferError(errorCode: Int)
    }

    private val context: Context = context.applicationContext
    private val services = HashMap<ConnectionType, AbsTizenService>()
    private var transferListener: TransferListener? = null

    /** Faces sent while the file connection is still being bound and opened; they go once it is done. */
    private var pendingFaces: MutableList<Pair<String, ByteArray>>? = ArrayList()

    /** The service connections this manager has bound, so they can be unbound when it is replaced. */
    private val connections = ArrayList<ServiceConnection>()

    init {
        bind(ConnectionType.MESSAGE_SERVICE, TizenMessageService::class.java)
        bind(ConnectionType.FILE_SERVICE, TizenFileService::class.java)
    }

    private fun bind(type: ConnectionType, service: Class<out AbsTizenService>) {
        val connection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                val bound = (binder as? AbsTizenService.LocalBinder)?.service ?: return connected(type)
                synchronized(services) { services[type] = bound }
                bound.connectionCallback = TizenConnection.ConnectionCallback {
                    listener?.onConnectionEstablished()
                }
                // Finding the watch and opening the socket wait on the accessory framework.
                connector.execute {
                    bound.connect()
                    connected(type)
                }
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                synchronized(services) { services.remove(type) }
            }
        }
        if (!context.bindService(Intent(context, service), connection, Context.BIND_AUTO_CREATE)) {
            Log.w(TAG, "Could not bind ${service.simpleName}.")
            connected(type)
        } else {
            connections += connection
        }
    }

    private fun unbind() {
        connections.forEach { runCatching { context.unbindService(it) } }
        connections.clear()
    }

    /** The connection of that type is made (or can't be): the faces sent meanwhile go now. */
    private fun connected(type: ConnectionType) {
        if (type != ConnectionType.FILE_SERVICE) return
        val faces = synchronized(services) { pendingFaces.also { pendingFaces = null } } ?: return
        faces.forEach { (watchfaceID, data) -> sendWatchface(watchfaceID, data) }
    }

    private fun service(type: ConnectionType): AbsTizenService? = synchronized(services) { services[type] }

    fun isConnected(type: ConnectionType): Boolean = service(type)?.isSocketConnected == true

    fun setTransferListener(listener: TransferListener?) {
        transferListener = listener
    }

    /** Sends a message (JSON text) over the message connection. */
    fun sendMessage(message: String) {
        val socket = service(ConnectionType.MESSAGE_SERVICE)?.connection
        if (socket == null || !socket.isConnected) {
            Log.w(TAG, "No Tizen message connection; message dropped.")
            return
        }
        connector.execute {
            try {
                socket.send(CHANNEL_ID, message.toByteArray())
            } catch (e: Exception) {
                Log.w(TAG, "Could not send the Tizen message.", e)
            }
        }
    }

    /** Sends a watch face's data as a file over the file connection. */
    fun sendWatchface(watchfaceID: String, data: ByteArray) {
        synchronized(services) { pendingFaces?.let { it += watchfaceID to data; return } }
        val service = service(ConnectionType.FILE_SERVICE) as TizenFileService?
        if (service == null || service.peerAgent == null || service.fileTransfer == null) {
            Log.w(TAG, "No Tizen file connection; watch face [$watchfaceID] not sent.")
            transferListener?.onTransferError(-1)
            return
        }
        val file = File(context.cacheDir, "$watchfaceID.face")
        file.writeBytes(data)
        service.fileHandler.transferListener = transferListener
        service.transactionId = service.fileTransfer.send(service.peerAgent, file.absolutePath)
    }

    companion object {
        private const val TAG = "TizenServiceManager"

        /** The accessory service profile's channel for messages. */
        const val CHANNEL_ID = 104

        private val connector = Executors.newSingleThreadExecutor()

        private var instance: TizenServiceManager? = null

        /** The shared manager, made (and bound) on the first call. */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context, listener: ConnectionCallbackListener?): TizenServiceManager =
            instance ?: TizenServiceManager(context, listener).also { instance = it }

        /** A new shared manager with new connections, for when the old ones are gone. */
        @JvmStatic
        @Synchronized
        fun freshInstance(context: Context, listener: ConnectionCallbackListener?): TizenServiceManager {
            instance?.unbind()
            return TizenServiceManager(context, listener).also { instance = it }
        }
    }
}
