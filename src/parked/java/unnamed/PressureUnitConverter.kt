package unnamed

/**
 * Binds the "ATM" tag to the value of the latest pressure reading.
 */
open class PressureUnitConverter(
    tagName: String, refreshRate: Double
) : RxBoundValue<Double, PressureReading>(
    tagName, PressureSensorStore.PERMISSIONS, refreshRate
) {

    /**
     * Computes a value from the latest reading right away if one exists. When it is null, nothing
     * is computed here.
     */
    init {
        PressureSensorStore.latestPressure.subject.value()?.let {
            this.computeValue(it)
        }
    }

    /**
     * Uses the refresh rate configured for the "ATM" tag.
     */
    constructor() : this("ATM", getRefreshRate("ATM"))

    override fun computeValue(nextValue: PressureReading): Double {
        // Passes the pressure through as a Double.
        return nextValue.pressure.toDouble()
    }

}
