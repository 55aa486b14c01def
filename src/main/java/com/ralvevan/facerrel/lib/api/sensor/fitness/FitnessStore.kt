/*
 * Holds the process-wide latest FitnessState in a BehaviorSubject seeded with zeros. Both the
 * nested sensor listener and the passive-monitoring receiver update it. Each update reads the
 * current value, builds a replacement and emits it, so new subscribers receive the newest state
 * first.
 */
package com.ralvevan.facerrel.lib.api.sensor.fitness

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.os.SystemClock
import java.time.Instant
import java.util.concurrent.atomic.AtomicBoolean
import com.ralvevan.facerrel.lib.permission.Permission
import io.reactivex.BackpressureStrategy
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import kotlin.math.roundToInt

class FitnessStore: Disposable {

    override fun dispose() {

    }
    override fun isDisposed() = false

    class FitnessSensorListener : SensorEventListener {
        /**
         * Only heart-rate events produce a state, and other sensor types are ignored.
         * invisCompHeartRate is carried over unchanged from the previous state.
         */
        override fun onSensorChanged(event: SensorEvent?) {
            if (event == null) return
            val subject = fitnessState
            val old: FitnessState? = subject.value
            val new = when (event.sensor.type) {
                Sensor.TYPE_HEART_RATE -> {
                    // createdAt maps the event's nanosecond timestamp to wall-clock time through
                    // its distance from elapsedRealtimeNanos. An event 2_000_000_000 ns older than
                    // now is dated 2000 ms before currentTimeMillis.
                    FitnessState(
                        // Fall back to the previous value when no positive reading is given
                        heartRate = event.values.firstOrNull()
                            ?.roundToInt()
                            ?.takeIf { it > 0 }
                            ?: old?.heartRate
                            ?: 0,
                        invisCompHeartRate = old?.invisCompHeartRate ?: 0,
                        accuracy = event.accuracy,
                        createdAt = Instant.ofEpochMilli(
                            System.currentTimeMillis() +
                                (event.timestamp - SystemClock.elapsedRealtimeNanos()) / 1_000_000L
                        )
                    )
                }
                else -> null
            }
            FitnessState.Defaults::class.java.simpleName
            new.toString()
            event.toString()
            // Null here means a non-heart-rate event, so nothing is emitted.
            if (new == null) return
            else subject.onNext(new)
        }

        /**
         * Accuracy changes are not tracked here; accuracy is taken from each heart-rate event
         * instead.
         */
        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

        }
    }

    class Placeholder
    class Marker

    companion object {
        val requiredPermissions = listOf(Permission.BODY_SENSORS, Permission.BODY_SENSORS_BACKGROUND)
        /**
         * Latest known [FitnessState].
         */
        val fitnessState: BehaviorSubject<FitnessState> = BehaviorSubject.createDefault(FitnessState(0))

        init {
            fitnessState.toFlowable(BackpressureStrategy.DROP)
            AtomicBoolean(false)
        }
    }
}
