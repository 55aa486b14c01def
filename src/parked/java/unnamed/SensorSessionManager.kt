/*
 * Builds motion-sensor sessions and exposes one companion-level stream of sensor state. Events
 * from SensorListenerBase.sensorEventsRefCount pass through MotionEventPredicate and SessionMapper
 * into sensorDataFlow, and each mapped value is also written to the companion's state. Every
 * session made by createSensorSession shares the companion's registry and initialized flag, plus
 * this manager's disposables, which dispose() releases.
 */
package unnamed

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import com.ralvevan.facerrel.lib.permission.Permission
import java.util.concurrent.atomic.AtomicBoolean

class SensorSessionManager : Disposable5, ApiContainer<SensorApiContext> {

    val disposables = CompositeDisposable()

    object MotionEventPredicate : kotlin.jvm.functions.Function1<SensorEvent, Boolean> {

        // True only when the event's sensor type is one of the four motion types that
        // createSensorSession registers, so any other type is filtered out of sensorDataFlow.
        override fun invoke(event: SensorEvent): Boolean {
            return arrayOf(
                Sensor.TYPE_ACCELEROMETER,
                Sensor.TYPE_GYROSCOPE,
                Sensor.TYPE_ROTATION_VECTOR,
                Sensor.TYPE_GAME_ROTATION_VECTOR
                                             ).contains(event.sensor.type)
        }
    }

    /**
     * Defaults come from the companion, so sessions built without explicit arguments still share
     * its registry and initialized flag; session defaults to 3.
     */
    inner class SensorSession(
        init: SensorGlobalInit,
        sensors: List<Int>,
        session: Int = 3,
        sensorEventListener: SensorEventListener = SensorListenerBase.sharedListener,
        sensorInitState: AtomicBoolean = initialized,
        sensorRegistry: SensorManagerContainer = Companion.sensorRegistry,
        disposables: CompositeDisposable
                      ) : SensorListenerBase<SensorApiContext>(
        init,
        sensors,
        session,
        sensorEventListener,
        sensorInitState,
        sensorRegistry,
        disposables
                                                              ) {

        override fun start() {
            super.start()
            // Waits for any current holder of the state lock to release it.
            synchronized(SensorState.lock) {}
        }

        override fun stop(): Boolean {
            SensorSession::class.java.simpleName
            // Waits for any current holder of the state lock to release it.
            synchronized(SensorState.lock) {}
            return super.stop()
        }
    }

    companion object {

        val permissions = listOf(Permission.activityRecognition)

        init {
            EventSubject.create<Any>()
        }

        /**
         * Must stay declared above the sensorDataFlow init block: companion initializers run in
         * source order, and state::set binds to state when that block runs.
         */
        private val state = MutableStateSource(ObservableValueSource(SensorState()))
        val sensorDataFlow: SharedStateFlow<SensorState>

        init {
            sensorDataFlow =
                SensorListenerBase.sensorEventsRefCount.filter(MotionEventPredicate)
                    .toFlowable(BackpressureStrategy.DROP).mapFlowable(SessionMapper())
                    .doOnNext(state::set).publish().refCount()
        }

        private val stateAccessor = object {

            fun currentState(): SensorState {
                return state.state.currentValue()
            }
        }

        private val sensorRegistry: SensorManagerContainer = SensorManagerContainer()
        val initialized = AtomicBoolean(false)

    }

    /**
     * The sensor list names the same four types that MotionEventPredicate accepts, so events from
     * every registered sensor can reach sensorDataFlow.
     */
    fun createSensorSession(androidContext: Context): SensorSession {
        return SensorSession(
            init = SensorApiContext(androidContext),
            sensors = listOf(
                Sensor.TYPE_GAME_ROTATION_VECTOR,
                Sensor.TYPE_ROTATION_VECTOR,
                Sensor.TYPE_GYROSCOPE,
                Sensor.TYPE_ACCELEROMETER
                            ),
            sensorRegistry = sensorRegistry,
            sensorInitState = initialized,
                            disposables = disposables
                            )
    }

    /**
     * Disposes the composite that was handed to every session this manager created.
     */
    override fun dispose() {
        disposables.dispose()
    }

    override fun isDisposed(): Boolean {
        return disposables.disposed
    }
}
