/*
 * Provides the watch summary value as an Int under key BTCN.
 */
package unnamed

class BatteryCountAttribute : SafeValueProvider("BTCN") {
    override fun computeValue(batteryState: BatteryState): Any? {
        return batteryState.watchSummary.value.toInt()
    }
}
