/*
 * Disposable container that builds sensor listeners wired to state shared across the process.
 * createPressureFlow makes a PressureFlow over sensor type 6 that shares the companion's started
 * flag, sharedHolder and SensorListenerBase.sharedListener with every other flow. Each flow also
 * gets this store's CompositeDisposable, the same one that dispose and isDisposed use. On first
 * use of the class, the companion also builds a pipeline from
 * SensorListenerBase.sensorEventsRefCount through PressureEventFilter and SensorEventMapper, with
 * latestPressure::set supplied.
 */
package unnamed

import android.content.Context
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import com.ralvevan.facerrel.lib.permission.Permission
import java.util.concurrent.atomic.AtomicBoolean

class PressureSensorStore : ApiContainer<PressureApiContext>, Disposable5 {
    val disposable = CompositeDisposable()

    override fun isDisposed(): Boolean {
        return disposable.disposed
    }

    fun createPressureFlow(androidContext: Context): PressureFlow {
        return PressureFlow(
            PressureApiContext(androidContext),
            listOf(6),
            3,
            SensorListenerBase.sharedListener,
            started,
            sharedHolder,
            disposable
        )
    }

    override fun dispose() {
        disposable.dispose()
    }

    class PressureEventPredicate(arity: Int, owner: Class<*>?, name: String?, signature: String?, flags: Int) : FunctionReferenceImpl(arity, owner, name, signature, flags), (SensorEvent) -> Boolean {
        public override fun invoke(event: SensorEvent): Boolean {
            // True only when the event's sensor type is 6; a new array is built on each call.
            return arrayOf(6).contains(event.sensor.type)
        }

        companion object {
            /**
             * Single shared predicate instance whose reference metadata names
             * PressureEvents.isPressureEvent.
             */
            val IS_PRESSURE: PressureEventPredicate =
                PressureEventPredicate(1, PressureEvents::class.java, "isPressureEvent", "isPressureEvent(Landroid/hardware/SensorEvent;)Z", 1)
        }
    }

    /**
     * This is an inner class, so each flow keeps a reference to the store that created it.
     */
    inner class PressureFlow(
        apiContext: ApiContext2,
        list: List<Int>,
        i: Int,
        listener: SensorEventListener,
        started: AtomicBoolean,
        sharedHolder: SensorManagerContainer,
        disposable: CompositeDisposable
    ) : SensorListenerBase<PressureApiContext>(apiContext, list, i, listener, started, sharedHolder, disposable)

    class Sentinel

    companion object {
        /**
         * Starts at PressureReading(0).
         */
        val latestPressure: MutableStateSource<PressureReading> = MutableStateSource(
            ObservableValueSource(PressureReading(0))
        )
        /**
         * Built when the companion initializes; the DROP strategy is chosen at the toFlowable
         * step.
         */
        val sharedFlow = SharedStateFlow(
            AsyncSource(
                SensorListenerBase.sensorEventsRefCount,
                PressureEventFilter()
            ).toFlowable(BackpressureStrategy.DROP).mapFlowable(
                SensorEventMapper()
            ).c(latestPressure::set, ErrorHandler3.DEFAULT).g()
        )
        val PERMISSIONS: List<Permission> = listOf(Permission.activityRecognition)
        /**
         * Identity-only object that equals nothing but itself.
         */
        val marker: Any = object : Any() {}
        /**
         * These companion values are shared by every PressureFlow from every store, so all stores
         * see one started flag and one SensorManagerContainer.
         */
        val sharedHolder = SensorManagerContainer()
        val started = AtomicBoolean(false)
    }
}
