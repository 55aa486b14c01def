/*
 * Adds two entries, "heartRate" and "stepCount", to a settings namespace, each built from the same
 * health provider with a second argument of 0.
 */
package unnamed

internal class HealthMetricsNamespace(
    private val healthProvider: HealthProvider
) : (SettingsBuilder.Namespace) -> Unit {
    override fun invoke(namespace: SettingsBuilder.Namespace) {
        namespace.add(
            "heartRate",
            HeartRateValue(healthProvider, 0)
        )
        namespace.add(
            "stepCount",
            SwitchAdapter(healthProvider, 0)
        )
    }
}
