/*
 * Registers sensor-backed fields in a settings namespace: integer fields syncTime and wakeTime, a
 * lambda field wakeCount, then one interactions[i] entry for each index from 0 to
 * InteractionBuffer.capacity minus 1, so a capacity of 0 adds none.
 */
package unnamed

class MetricsNamespaceBuilder(val sensor: ChildSource) : Function1<SettingsBuilder.NamespaceScope, Unit> {
    override fun invoke(ns: SettingsBuilder.NamespaceScope) {
        val sensor = sensor
        ns.integerField("syncTime", IndexedLambda(sensor, 1))
        ns.lambdaField("wakeCount", WakeCountFunction(sensor))
        ns.integerField("wakeTime", SwitchLambda(sensor, 1))

        for (i in 0 until InteractionBuffer.capacity) {
            ns.lambda("interactions[${i}]", MonotonicClockWrapper(sensor, i))
        }
    }
}
