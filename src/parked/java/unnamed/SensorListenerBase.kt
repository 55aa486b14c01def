/*
 * While started, this connection registers one listener with the default sensor of each requested
 * type. The constructor looks the sensors up once through the container. start registers the
 * listener and records it in the container's listener list. stop unregisters everything in that
 * list and clears the container's manager reference. The AtomicBoolean passed in is the
 * registration flag, so only a stop that follows a completed start does the cleanup.
 */
package unnamed

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.util.Log
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Connection that registers a listener for the available sensors of the given types while it is running.
 */
open class SensorListenerBase<C : ApiContext2> constructor(
    apiContext: C,
    sensorTypes: MutableList<Int>,
    sensorDelay: Int,
    sensorListener: SensorEventListener,
    isSensorRegisteredRef: AtomicBoolean,
    sensorManagerContainer: SensorManagerContainer,
    disposable: MZ
) : AbstractConnection<C>(
    apiContext,
    disposable
) {

    companion object {
        /**
         * It lives in the companion, so every instance and sharedListener feed one event stream.
         */
        val sensorEvents = EventSubject<SensorEvent>()

        /** Ref-counted stream of the events received by [sharedListener].  */
        val sensorEventsRefCount: FlowSource<SensorEvent> = FlowSource(sensorEvents.publish())

        /** Listener that forwards every sensor event to [sensorEvents].  */
        val sharedListener = object : SensorEventListener {
            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
            override fun onSensorChanged(event: SensorEvent) {
                sensorEvents.onNext(event)
            }
        }
    }

    private val apiContext: C = apiContext
    private val sensorDelay: Int = sensorDelay
    private val sensorListener: SensorEventListener = sensorListener
    private val isSensorRegistered: AtomicBoolean = isSensorRegisteredRef

    private val sensorManagerContainer = sensorManagerContainer

    /**
     * Keyed by sensor type. A repeated type in sensorTypes keeps a single entry.
     */
    private val sensors = HashMap<Int, Sensor>()

    init {
        for (sensorType in sensorTypes) {
            // The manager is fetched for each type. When it or the default sensor is null, that
            // type is left out, so start never sees it.
            val manager: SensorManager? = this.sensorManagerContainer.getSensorManager(this.apiContext)
            val sensor: Sensor? = manager?.getDefaultSensor(sensorType)
            if (sensor != null) {
                this.sensors[sensorType] = sensor
            }
        }
    }

    /**
     * In ambient mode start returns before setting the flag or calling super.start, so a later
     * stop skips the cleanup.
     */
    override fun start() {

        // Sensors are not registered while the device is in ambient mode.
        if (ClipStateManager.getCurrentState() == ClipStateManager.DisplayState.AMBIENT)
        {
            Log.w(this::class.java.simpleName, "Api Refused to start sensors; device was in AMBIENT mode.")
            return
        }
        for (entry in this.sensors) {
            val sensor = entry.value
            val manager: SensorManager? = this.sensorManagerContainer.getSensorManager(this.apiContext)
            if (manager != null) {
                try {
                    manager.registerListener(this.sensorListener,
                        sensor,
                        sensorDelay
                    )
                } catch (e: Throwable) {
                    // The failure is logged and the loop goes on with the next sensor. The
                    // listener is still added to the list below.
                    LogUtil.log(5, "KotlinUtil", "Unable to safeInvoke callable [$manager]", e)
                }
            }
            // This runs once per sensor, even when the manager is null, so the list can hold the
            // same listener several times.
            this.sensorManagerContainer.listeners.add(this.sensorListener)
        }
        // The flag is set even when some or all registrations failed, so a later stop still runs
        // the cleanup.
        this.isSensorRegistered.set(true)
        super.start()
    }


    override fun stop(): Boolean {
        // getAndSet lets only the first stop after a start clean up. Later calls return false.
        val stopped = this.isSensorRegistered.getAndSet(false)
        if (stopped) {
            // Unregisters all listeners and drops the sensor manager instance.
            val managerRef = this.sensorManagerContainer.sensorManagerRef
            val manager: SensorManager? = managerRef.get()
            if (manager != null) {
                val listeners = this.sensorManagerContainer.listeners
                for (listener in listeners) {
                    manager.unregisterListener(listener)
                }
                // The list is cleared only when a manager was present. Otherwise its entries stay.
                listeners.clear()
            }
            // The reference is cleared whether or not a manager was present.
            managerRef.set(null)
        }
        // super.stop runs even when nothing was registered.
        super.stop()
        return stopped
    }

    /**
     * Reads the same shared flag that start sets and stop resets.
     */
    final override val isRegistered: Boolean get() = this.isSensorRegistered.get()
}
