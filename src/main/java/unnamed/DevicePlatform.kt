package unnamed

/**
 * The platform of a watch: what the store filters its faces by and what sync sends them to.
 */
enum class DevicePlatform(private val apiName: String) {
    WATCH_OS("watchos"),
    WEAR("wearos"),
    TIZEN("tizen"),
    RTOS_VEE("rtos_vee"),
    WEAR_WFF("wff"),
    GARMIN("garmin"),
    AOSP("aosp"),
    UNKNOWN("unknown");

    /** The name that the server's functions take for this platform. */
    fun convertToApiCompatibleString(): String = apiName
}
