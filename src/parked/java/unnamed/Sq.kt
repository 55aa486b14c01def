/*
 * Under the tag BS, supplies the watch battery status read from a battery state.
 */
package unnamed

class BatteryTagParser : SafeValueProvider<BatteryStatus>("BS") {
    override fun computeValue(batteryState: BatteryState): BatteryStatus {
        return batteryState.watchBatteryStatus
    }
}
