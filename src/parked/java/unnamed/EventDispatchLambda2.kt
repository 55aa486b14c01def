/*
 * Adapts a DoubleValue setting callback: each invoke hands the setting, both shared atomic
 * references and the atomic long to syncTime.observeState with ObservationKind.instance.
 */
package unnamed

import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

class EventDispatchLambda2(
    val syncTime: SensorDataBinder,
    val wakeTime: AtomicReference<Any?>,
    val wakeCount: AtomicReference<Any?>,
    val sensorState: AtomicLong
) : Function1<SettingsBuilder.DoubleValue, Unit> {
    override fun invoke(setting: SettingsBuilder.DoubleValue) {
        syncTime.observeState(setting, wakeTime, wakeCount, sensorState, ObservationKind.instance)
    }
}
