/*
 * Supplies the PBP value: the battery state's phone summary as a String.
 */
package unnamed

class BatteryPowerTag : SafeValueProvider("PBP") {

    override fun computeValue(batteryState: BatteryState): Any? {
        return batteryState.phoneSummary.value as String?
    }
}
