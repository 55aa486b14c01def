package unnamed

import android.content.ComponentName
import android.content.Context
import android.os.Build

import com.ralvevan.facerrel.lib.api.sensor.fitness.FitnessBroadcastReceiver
import com.ralvevan.facerrel.lib.api.sensor.fitness.FitnessHelper

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.launch

/**
 * Registers FitnessBroadcastReceiver for passive updates of the data types marked true in
 * registered.
 */
class WHSPassiveUpdateController(
        @JvmField val androidContext: Context,
        @JvmField val passiveMonitoringCallback: FitnessHelper,
        @JvmField val coroutineScope: ApplicationScope) {

    companion object {

        /**
         * Whether each data type is enabled for passive updates. Shared by all instances.
         */
        @JvmField
        val registered: ObservableMap<FitnessDataType, Boolean> = ObservableMap(KeyValueStore())

        /**
         * Set once passive updates have been registered.
         */
        @JvmField
        val started = AtomicBoolean(false)

    }

    /**
     * Client bound to the given context.
     */
    @JvmField
    val configStore: PassiveMonitoringClient = PassiveMonitoringClient(androidContext)

    /**
     * Client created from the application context of [configStore].
     */
    @JvmField
    val dataTypeEnabledCache: ValueSource = ValueSource(configStore.applicationContext)

    fun registerForPassiveUpdates() {
        val typesToEnable: MutableSet<FitnessDataType> = LinkedHashSet()

        // Data types are only collected when the body sensor permissions are granted.
        if (BitMaskUtil.hasPermission(androidContext, "android.permission.BODY_SENSORS") &&
                (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                BitMaskUtil.hasPermission(androidContext, "android.permission.BODY_SENSORS_BACKGROUND"))) {

            // Adds an enabled Data Type to the list of data types to load
            fun addEnabledDataType(type: FitnessDataType) {
                // Only an explicit true enables a type; a missing entry counts as disabled.
                if (registered.store.get(type) == true) {
                    typesToEnable.add(type)
                }
            }

            // STEPS is the only type considered; further types are added to this list.
            listOf(
                    FitnessDataType.STEPS
            ).forEach(::addEnabledDataType)
        }

        // With no permission or no enabled type nothing is registered, and started stays false, so
        // a later call can still register.
        if (typesToEnable.isEmpty()) return

        registerForPassiveUpdates(typesToEnable.toSet())
    }

    /**
     * Registers [FitnessBroadcastReceiver] for passive updates of the specified data types.
     * Only the first call in the process performs the registration.
     *
     * @param dataTypes The data types to register for
     */
    private fun registerForPassiveUpdates(dataTypes : Set<FitnessDataType>) {
        val componentName = ComponentName(androidContext, FitnessBroadcastReceiver::class.java)
        // ACTIVITY_RECOGNITION is read at call time and fixed into the subscription info.
        val hasActivityRecognition = BitMaskUtil.hasPermission(androidContext, "android.permission.ACTIVITY_RECOGNITION")
        // Checked before launching, so an empty set fails on the caller's thread.
        require(dataTypes.isNotEmpty()) { "Must specify the desired data types." }
        val bitmaskSubscriptionInfo = ComponentInfo(dataTypes, componentName, hasActivityRecognition)

        coroutineScope.launch {
            // Creates a new subscription
            if (!started.getAndSet(true)) {
                val passiveClient = ValueSource(configStore.applicationContext)

                val functionCallback = passiveMonitoringCallback
                val registry = CallbackStub.Registry.instance
                val packageName = passiveClient.packageName

                // One callback stub per package name
                val callbackStub: CallbackStub = synchronized(registry) {
                    val stubs = registry.stubs
                    var stub = stubs[packageName]
                    if (stub == null) {
                        stub = CallbackStub(packageName, functionCallback)
                        stubs[packageName] = stub
                    }
                    stub as CallbackStub
                }
                val listenerKey = callbackStub.listenerKey
                val request = RegistrationRequest(bitmaskSubscriptionInfo, callbackStub)
                val future = ResultFuture<Void>()
                val apiClient = passiveClient.apiClient
                val task = RegistrationTask(passiveClient, apiClient, request, future)
                val handler = passiveClient.connectionManager.handler
                // The registration task is handed to the connection manager's handler, keyed by
                // the stub's listener key.
                handler.sendMessage(handler.obtainMessage(4, ConnectionManager.QueuedOperation(listenerKey, task)))

                // Suspends the coroutine until the registration future completes.
                try {
                    WorkItem.await(future)
                } catch (e: Throwable) {
                    started.set(false)
                    throw e
                }
            }
        }
    }
}
