/*
 * Runs one sync exchange over a VeeSyncController: it sends sync requests and error messages, and
 * hands each incoming response and timer event to a strategy object, passing itself as the
 * ClientRequest. syncRunning gates the lifecycle. startSync must flip it from false to true before
 * completeSync or cancelSync do anything, and only the caller that flips it back stops eventTimer.
 * requestId, pendingFiles, state and pendingPayload hold per-exchange data that sendSyncRequest
 * and startSync read or reset.
 */
package unnamed

import android.content.Context
import android.util.Log
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

class SyncSession(
    val connection: VeeSyncController,
    val deviceIdentifier: UuidSource,
    val responseHandler: SyncResponseHandler,
    val eventTimer: EventTimer,
    val startTimeoutMs: Long,
    val eventTimeoutMs: Long,
    val disposable: C30
) : ClientRequest,
    ConnectionListener,
    ResultResponseListener,
    StatusResponseListener,
    ChunkResponseListener,
    ProgressResponseListener,
    TimerListener, xo0 {

    val connectionStrategy: ConnectionStrategy = ConnectionStrategy
    val syncRequestStrategy: SyncRequestStrategy = SyncRequestStrategy
    val resultStrategy: ResultStrategy = ResultStrategy
    val handshakeStrategy: HandshakeStrategy = HandshakeStrategy
    val statusStrategy: StatusStrategy = StatusStrategy
    val timerStrategy: TimerStrategy = TimerStrategy
    val progressStrategy: ProgressStrategy = ProgressStrategy
    val transferStrategy: TransferStrategy = TransferStrategy
    val chunkStrategy: ChunkStrategy = ChunkStrategy
    val errorStrategy: ErrorStrategy = ErrorStrategy

    /**
     * The Context is held weakly so the session does not keep it reachable; the casts throw if the
     * link owner is not a SyncDevice or its host is not an AppContextHolder.
     */
    val contextRef = WeakReference<Context>(((connection.link.owner as SyncDevice).host as AppContextHolder).context)
    val pendingFiles = ArrayDeque<SyncFile>()
    val requestId = AtomicReference("")
    val syncRunning = AtomicBoolean(false)
    val state = AtomicReference<TransferResponse>(TransferResponse.Initial)
    val pendingPayload = AtomicReference<ByteArray?>(null)

    /**
     * Each listener callback forwards its arguments unchanged to its strategy object and adds no
     * logic here.
     */
    override fun onTimer(strategyContext: ClientRequest, event: Int) {
        timerStrategy.onTimer(strategyContext, event)
    }

    override fun onStatusResponse(strategyContext: ClientRequest, response: StatusResponse) {
        statusStrategy.onStatusResponse(strategyContext, response)
    }

    override fun onChunkResponse(strategyContext: ClientRequest, response: ChunkResponse) {
        chunkStrategy.onChunkResponse(strategyContext, response)
    }

    override fun completeSync() {
        if (syncRunning.compareAndSet(true, false)) {
            eventTimer.stop(false)
        }
    }

    override fun dispose() {
        disposable.dispose()
    }

    override fun onResultResponse(strategyContext: ClientRequest, response: ResultResponse) {
        resultStrategy.onResultResponse(strategyContext, response)
    }

    override fun isSyncRunning(): Boolean = syncRunning.get()

    override fun isDisposed(): Boolean = disposable.b

    override fun startTimer(event: Int) {
        eventTimer.start(event, eventTimeoutMs)
    }

    override fun onProgressResponse(strategyContext: ClientRequest, response: ProgressResponse) {
        progressStrategy.onProgressResponse(strategyContext, response)
    }

    override fun onConnection(connection: VeeSyncController) {
        connectionStrategy.onConnection(connection)
    }

    /**
     * The finally block stops the timer even when writing the cancel message throws; if no sync is
     * running, nothing is sent.
     */
    fun cancelSync() {
        val eventTimer = this.eventTimer
        if (syncRunning.compareAndSet(true, false)) {
            try {
                sendError(this, SyncErrorReason.SyncCancelled)
            } finally {
                eventTimer.stop(false)
            }
        }
    }

    override fun resetTimer() {
        eventTimer.reset()
    }

    fun startSync(): Boolean {
        // getAndSet reads and claims the flag in one step, so of two concurrent callers only one
        // starts; the other returns false and leaves pendingPayload and the timer untouched.
        if (syncRunning.getAndSet(true)) {
            LogWriter.log(6, SyncLogger::class.java.simpleName, "Sync process is already running.", null)
            return false
        }

        pendingPayload.set(null)
        // The first wait uses startTimeoutMs with event 0, while later startTimer calls use
        // eventTimeoutMs.
        eventTimer.start(0, startTimeoutMs)
        return true
    }

    /**
     * This writes through strategyContext.connection directly rather than through send, so the
     * write result is not examined here.
     */
    fun sendError(strategyContext: SyncSession, errorCode: SyncErrorReason) {
        val message = SyncErrorMessage(errorCode)
        // message type 10: error
        val bytes = MessageEncoder.encode(JR.c.e(SyncErrorMessage.serializer(), message), 10)
        Log.w(ErrorStrategy::class.java.simpleName, "Sending Error Message with Error Code: [$errorCode]")
        strategyContext.connection.write(OutboundMessage(bytes))
    }

    fun sendSyncRequest(strategyContext: ClientRequest) {
        // totalBytes is an Int sum: for example, two files with 100 and 28 bytes remaining give
        // totalBytes 128 and fileCount 2.
        var totalBytes = 0
        // The timer starts before the type check, so a ClientRequest that is not a SyncSession
        // gets a running timer but no message.
        strategyContext.startTimer(0)
        val session = strategyContext as? SyncSession
        if (session != null) {
            session.state.set(TransferResponse.Requested)
            val requestId = session.requestId.get()
            val files = session.pendingFiles
            val fileCount = files.size
            for (file in files) {
                totalBytes += file.data.remaining()
            }
            val request = SyncRequestMessage(requestId, fileCount, totalBytes)
            // message type 1: sync request
            val bytes = MessageEncoder.encode(JR.c.e(SyncRequestMessage.serializer(), request), 1)
            session.send(OutboundMessage(bytes))
        }
    }

    fun send(message: OutboundMessage) {
        val result = connection.write(message)
        if (result is WriteResult.PayloadTooLarge) {
            Log.e(
                SyncSession::class.java.simpleName,
                "Cancelling VEE Sync: message of [${result.size}] bytes exceeds the write payload limit of [${result.limit}] bytes at negotiated MTU [${result.mtu}]."
            )
            // cancelSync acts only while a sync is running, so an oversized write after completion
            // is just logged.
            cancelSync()
        }
    }
}
