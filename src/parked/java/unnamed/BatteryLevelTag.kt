/*
 * Passes BLP to SafeValueProvider and returns the battery state's phoneDetails value cast to
 * String.
 */
package unnamed

class BatteryLevelTag : SafeValueProvider("BLP") {


    override fun computeValue(batteryState: BatteryState): Any? {
        return batteryState.phoneDetails.value as String
    }
}
