package unnamed

/**
 * Holds a location reading: latitude, longitude,
 * altitude and bearing.
 */
data class LocationState(

    val latitude: Double = 0.0,

    val longitude: Double = 0.0,

    val altitude: Double = 0.0,

    val bearing: Float = 0f) {

    /**
     * Returns true if every value passes
     * [isValidReading].
     */
    val isValid: Boolean
        get() {
            // Each Double is narrowed to Float first, so a value beyond Float range is checked as
            // infinity.
            return latitude.toFloat().isValidReading() &&
                    longitude.toFloat().isValidReading() &&
                    altitude.toFloat().isValidReading() &&
                    bearing.isValidReading()
            }

    companion object
}
