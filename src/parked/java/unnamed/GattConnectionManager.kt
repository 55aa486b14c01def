package unnamed

import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@OptIn(DelicateCoroutinesApi::class)
class GattConnectionManager(val gatt: BleGatt, val logger: BleLogger) {

    /**
     * At most one callback of each kind is held at a time, so assigning a new one replaces the
     * previous one, and each GATT event is offered to whichever of the three are set.
     */
    var connectCallback: ConnectCallback? = null
    var mtuCallback: MtuCallback? = null
    var servicesCallback: ServicesCallback? = null

    /**
     * The lock is taken before each connect, service discovery and MTU request, so these
     * operations run one at a time; the refused-MTU path in requestMtu releases it itself.
     */
    val mutex = CoroutineMutex()
    val stateFlow = MutableStateFlow<ConnectionStateSnapshot?>(null)

    val connectionState = stateFlow.asStateFlow()

    val mtuProvider = MtuProvider()

    val mtuChannel = mtuProvider.channel

    val servicesState = MutableStateFlow<Any?>(null)
    val notificationState = MutableStateFlow<Any?>(null)

    init {
        // Collection runs in GlobalScope, so it is not tied to this object's lifetime, and each
        // event reaches the connect, services and MTU callbacks in that order.
        gatt.events
            .onEach { event ->
                connectCallback?.onEvent(event)
                servicesCallback?.onEvent(event)
                mtuCallback?.onEvent(event)
            }
            .launchIn(GlobalScope)
    }

    suspend fun connect(): Any? {
        // An existing connection returns at once, without taking the lock or installing a
        // callback.
        if (stateFlow.value?.state == ConnectionState.STATE_CONNECTED) {
            // Already connected, no need to proceed
            return ConnectionState.STATE_CONNECTED
        }
        // The state is published as connecting before waiting for the lock, so observers see it
        // even while another operation holds the mutex.
        stateFlow.value = ConnectionStateSnapshot(DataStatus.SUCCESS, ConnectionState.STATE_CONNECTING)

        mutex.lock()

        return suspendCoroutine<Any?> { cont ->
            connectCallback = ConnectCallback(this, cont)
        }
    }

    suspend fun discoverServices(): Any? {
        // With a null snapshot, the exception message reports the current state as null.
        if (connectionState.value?.state != ConnectionState.STATE_CONNECTED) {
            throw IllegalStateException("Device is not connected. Current state: ${connectionState.value?.state}")
        }

        mutex.lock()

        return suspendCoroutine<Any?> { cont ->
            servicesCallback = ServicesCallback(this, cont)

            // The callback is installed before discovery starts, so an event that arrives right
            // away still finds it.
            gatt.discoverServices()
        }
    }

    fun isConnected(): Boolean {
        return connectionState.value?.state == ConnectionState.STATE_CONNECTED
    }

    // MTU

    suspend fun requestMtu(mtu: Int): Any? {
        mutex.lock()

        // Suspend the coroutine until the MTU is updated
        return suspendCoroutine<Any?> { continuation ->
            logger.log(2, "Requesting new mtu - start, mtu: $mtu")

            mtuCallback = MtuCallback(this, continuation)

            // Request MTU from the server
            if (!gatt.bluetoothGatt.requestMtu(mtu)) {
                // A refused request ends the operation here rather than through the callback, so
                // this path clears the callback, releases the lock and fails the caller itself.
                mtuCallback = null
                mutex.unlock()
                continuation.resumeWithException(IllegalStateException("MTU request was not started, mtu: $mtu"))
            }
        }
    }

}
