/*
 * Lets one object be handed to many callback interfaces at once, forwarding each callback to a
 * fixed singleton handler with the strategy context passed through unchanged. Each sync response
 * kind (plain, manifest, file header, file footer) goes to a different singleton. Lifecycle calls
 * act on the injected pieces instead: dispose and isDisposed go to the MZ disposable, while
 * onStop, onReset and onSelect work on the eventTimer scope.
 */
package unnamed

import android.content.Context
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.collections.ArrayDeque

class ConnectionManager(
    val connection: SyncRequestor,
    val deviceIdentifier: DeviceIdentifier,
    val responseHandler: ResponseHandler,
    val eventTimer: RxDisposableScope,
    val startTime: Long,
    val timeoutMillis: Long,
    val disposable: MZ
) : ActionCallbacks, ConnectionEvents, ParagraphListener, EventSink2, ContentRenderer2, EventHandler, ResultListener, zp0 {
    /**
     * Each of these is the named singleton itself, so every ConnectionManager shares the same
     * handlers.
     */
    val idleState: HandshakeSender = HandshakeSender
    val connectingState: ObjectUtils = ObjectUtils
    val sendingState: SendingState = SendingState
    val receivingState: ReceivingState = ReceivingState
    val closingState: ClosingState = ClosingState
    val errorState: ErrorState = ErrorState
    val timeoutState: TimeoutState = TimeoutState
    val successState: SuccessState = SuccessState
    val failureState: FailureState = FailureState
    val cancelledState: CancelledState = CancelledState
    /**
     * Read once at construction; the cast throws unless holder's value is a ConnectionState, and
     * the weak reference lets that context be collected.
     */
    val contextRef: WeakReference<Context> =
        WeakReference((connection.holder.value as ConnectionState).owner.context)
    val pendingQueue: ArrayDeque<SyncableFile> = ArrayDeque()
    val lastMessage: AtomicReference<String> = AtomicReference("")
    val disposed: AtomicBoolean = AtomicBoolean(false)
    override fun dispose() {
        disposable.dispose()
    }

    /**
     * Clears the flag, drops every scheduled timer, then pushes false to the timer's disposed
     * subject.
     */
    override fun onStop() {
        disposed.set(false)
        eventTimer.disposeAll()
        eventTimer.disposedSubject.a(false)
    }

    /**
     * Taken from the MZ disposable's b flag.
     */
    override fun isDisposed(): Boolean = disposable.b
    override fun attach(connection: SyncRequestor) {
        idleState.attach(connection)
    }

    override fun onEvent(strategyContext: ActionCallbacks, response: SyncResponse) {
        closingState.onEvent(strategyContext, response)
    }

    override fun handle(
        strategyContext: ActionCallbacks, response: SyncManifestResponse
    ) {
        return sendingState.handle(strategyContext, response)
    }

    /**
     * Every selection schedules with the same timeoutMillis fixed at construction.
     */
    override fun onSelect(i: Int) {
        eventTimer.scheduleDelayed(i, timeoutMillis)
    }

    override fun handleStatus(
        strategyContext: ActionCallbacks, response: SyncFileHeaderResponse
    ) {
        return timeoutState.handleStatus(strategyContext, response)
    }

    /**
     * Unlike onStop, only drops timers, leaving the flag and subject as they are.
     */
    override fun onReset() {
        eventTimer.disposeAll()
    }

    override fun render(strategyContext: ActionCallbacks, i: Int) {
        errorState.render(strategyContext, i)
    }

    override fun onResult(
        strategyContext: ActionCallbacks, response: SyncFileFooterResponse
    ) {
        failureState.onResult(strategyContext, response)
    }
}
