/*
 * Turns heart-rate data into FitnessState values and publishes them through the companion's
 * sampleState. Direct sensor events arrive through FitnessSensorListener, which
 * FitnessSamplingTask registers. Passive update batches are handed to
 * FitnessUpdateParser.handleUpdate. connection picks which task to build from the device-dependent
 * config and the SDK level. Both task types receive this sensor's CompositeDisposable. The state
 * source, sensor lock, running flag and listener are companion singletons shared by every
 * FitnessSensor.
 */
package com.ralvevan.facerrel.lib.api.sensor.fitness

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.os.Build
import android.os.SystemClock
import java.time.Instant
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

import com.ralvevan.facerrel.lib.permission.Permission

import unnamed.AbstractConnection
import unnamed.ApiContainer
import unnamed.BackpressureStrategy
import unnamed.CompositeDisposable
import unnamed.ContextHolderView
import unnamed.CoroutineScopes
import unnamed.DataType
import unnamed.DeviceInfo
import unnamed.Disposable
import unnamed.ErrorHandler
import unnamed.FitnessPassiveUpdateController
import unnamed.MainDispatchers
import unnamed.MathUtils
import unnamed.MutableStateSource
import unnamed.ObservableValueSource
import unnamed.PassiveUpdateData
import unnamed.SensorConfig
import unnamed.SensorListenerBase
import unnamed.SensorManagerContainer
import unnamed.StateDefaults
import unnamed.TaskScope
import unnamed.ValueHolder
import unnamed.addTo
import unnamed.readLongOrNull
import unnamed.state

class FitnessSensor :
    ApiContainer<ContextHolderView>,
    Disposable {

    /**
     * Samsung devices (manufacturer matched case-insensitively) and any device below SDK 30 get
     * SensorConfig(6). All other devices get SensorConfig(5). connection reads its sample and
     * subscribe flags.
     */
    val config =
        if (DeviceInfo.manufacturer().lowercase(Locale.getDefault()).contains("samsung") ||
            Build.VERSION.SDK_INT < 30
        ) SensorConfig(6) else SensorConfig(5)

    /**
     * Points at the companion's single listener, so every FitnessSensor and each of its sampling
     * tasks delivers events to one shared instance.
     */
    val listener: SensorEventListener =
        sensorListener

    val disposables = CompositeDisposable()

    override fun dispose() = disposables.dispose()
    override fun isDisposed() = disposables.disposed

    /**
     * A new task is built on every call. sample takes priority over subscribe. The subscription
     * task also requires SDK 30 or later, and every other case falls back to sampling.
     */
    fun connection(androidContext: Context): AbstractConnection<ContextHolderView> {
        val contextHolder = ContextHolderView(
            androidContext
        )
        return when {
            config.sample -> {
                FitnessSamplingTask(
                    contextHolder = contextHolder
                )
            }
            config.subscribe && Build.VERSION.SDK_INT >= 30 -> {
                FitnessSubscriptionTask(
                    contextHolder = contextHolder
                )
            }
            else -> {
                FitnessSamplingTask(
                    contextHolder = contextHolder
                )
            }
        }
    }

    class FitnessLogTag

    class FitnessSensorListener : SensorEventListener {
        /**
         * Only heart-rate events produce a state. Null events and other sensor types leave
         * sampleState untouched.
         */
        override fun onSensorChanged(event: SensorEvent?) {
            event?.let { event ->
                val state: FitnessState? = sampleState.source.holder.current()
                val newState = when (event.sensor.type) {
                    Sensor.TYPE_HEART_RATE -> {
                        // A reading that rounds to zero or below keeps the previous heart rate, or
                        // 0 if there is no previous state. createdAt maps the event's
                        // elapsed-realtime timestamp to wall-clock time: if elapsed realtime is
                        // 10.0 s and the event was stamped at 9.5 s, createdAt is now minus 0.5 s.
                        FitnessState(
                            // A missing or non-positive reading keeps the last known heart rate
                            heartRate = event.values
                                .firstOrNull()
                                ?.let { value ->
                                    MathUtils.roundToInt(value)
                                        .takeIf { bpm -> bpm > 0
                                        }
                                } ?: state?.heartRate
                                    ?: 0,
                            invisCompHeartRate = state?.invisCompHeartRate
                                ?: 0,
                            accuracy = event.accuracy,
                            createdAt = Instant.now().minusNanos(
                                SystemClock.elapsedRealtimeNanos() - event.timestamp
                            )
                        )
                    }
                    else -> null
                }
                newState?.let { state ->
                    sampleState.set(state)
                }
            }
        }

        /**
         * Accuracy changes are ignored here; the stored accuracy comes only from each heart-rate
         * event.
         */
        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

        }
    }

    object FitnessUpdateParser {
        fun handleUpdate(update: PassiveUpdateData) {
            val existingState: FitnessState? =
                sampleState.source.holder.current()
            // Keeps only heart-rate points whose value reads as a positive long. For example,
            // points 80, 0 and 95 leave 80 and 95.
            val samples = update.dataPoints
                .filter { sample -> sample.dataType == DataType.HEART_RATE }
                .mapNotNull { sample ->
                    sample.readLongOrNull()
                }
                .filter { sample -> sample > 0 }
            // Highest positive reading of the update, if any
            val maxSample =
                samples
                    .fold<Long, Int?>(initial = null) { maxAccumulator, next ->
                        val value = next.toInt()
                        // The first value seeds the maximum, so 80 then 95 gives 95. An empty list
                        // leaves the result null.
                        if (maxAccumulator != null) {
                            maxOf(maxAccumulator, value)
                        } else {
                            value
                        }
                    }
            // A null maximum keeps the previous heart rate, or 0 if there is no previous state.
            // Accuracy and invisCompHeartRate carry over, and the timestamp is the time of
            // parsing.
            val fitnessState = FitnessState(
                heartRate = maxSample
                    ?: existingState?.heartRate
                    ?: 0,
                invisCompHeartRate = existingState
                    ?.invisCompHeartRate
                    ?: 0,
                accuracy = existingState?.accuracy
                    ?: 0,
                createdAt = Instant.now()
            )
            sampleState.set(fitnessState)
        }
    }

    /**
     * Shares the companion's listener, lock and running flag with every other sampling task, and
     * watches only the heart-rate sensor.
     */
    inner class FitnessSamplingTask(
        contextHolder: ContextHolderView
    ) : SensorListenerBase<ContextHolderView>(
            contextHolder = contextHolder,
            listener = listener,
            samplingTimeout = 3,
            sensorTypes = listOf(Sensor.TYPE_HEART_RATE),
            sensorLock = sensorLock,
            running = running,
            subscription = disposables
        )

    @SuppressLint("CheckResult")
    inner class FitnessSubscriptionTask private constructor(
        contextHolder: ContextHolderView,
        coroutineScope: TaskScope
    ) : AbstractConnection<ContextHolderView>(
            contextHolder = contextHolder,
            disposables = disposables,
            coroutineScope = coroutineScope
        ) {

        /**
         * The public constructor supplies a scope on the main dispatcher's immediate variant.
         */
        constructor(contextHolder: ContextHolderView) : this(
            contextHolder,
            CoroutineScopes.create(MainDispatchers.dispatcher.immediate())
        )

        /**
         * Each subscription task owns its own controller, bound to the task's scope.
         */
        val controller = FitnessPassiveUpdateController(
            contextHolder.contextProvider.androidContext,
            FitnessHelper(),
            coroutineScope
        )

        /**
         * Runs the base subscription first, then dispatch and registration. After that, each
         * distinct change of sharedDataTypes stops sampling and registers again through
         * FitnessDisposeAction.
         */
        override fun subscribeSamples() {
            super.subscribeSamples()
            controller.dispatch()
            controller.registerForPassiveUpdates()
            val onNext: (Any?) -> Unit = FitnessDisposeAction(this)
            // Stream errors are forwarded to RxErrorLogger.logRxError.
            val onError: (Throwable) -> Unit = FitnessRxErrorHandler(
                1,
                ErrorHandler,
                ErrorHandler::class.java,
                "onRxError",
                "onRxError(Ljava/lang/Throwable;)I",
                8
            )
            FitnessPassiveUpdateController
                .sharedDataTypes
                .source
                .distinctUntilChanged()
                .subscribe(onNext, onError)
                .addTo(subscription)
        }

        /**
         * Unregisters passive updates before the base stop, so FitnessDisposeAction's later
         * registerForPassiveUpdates registers again only after a full stop.
         */
        override fun stopSampling(): Boolean {
            controller.unregisterForPassiveUpdates()
            return super.stopSampling()
        }
    }

    companion object {
        /**
         * Starts with an empty FitnessState, so readers get a default before the first event. DROP
         * discards states that a slow consumer cannot take.
         */
        val sampleState = MutableStateSource(
            ObservableValueSource(ValueHolder<FitnessState?>(FitnessState())),
            StateDefaults,
            BackpressureStrategy.DROP
        )
        val sharedStates = sampleState.state(
            BackpressureStrategy.DROP
        )

        val logTag = FitnessLogTag()

        val sensorLock = SensorManagerContainer()
        /**
         * Shared by every FitnessSamplingTask together with sensorLock.
         */
        val running = AtomicBoolean(false)

        val sensorListener: SensorEventListener =
            FitnessSensorListener()

        val requiredPermissions = listOf(
            Permission.bodySensors,
            Permission.bodySensorsBackground
        )
    }
}
