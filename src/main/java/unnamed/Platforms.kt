/*
 * Pairs each DevicePlatform value with a logo image in shared PlatformHolder instances; AOSP and
 * the WFF variant reuse the Wear logo.
 */
package unnamed

object Platforms {

    val tizen = PlatformHolder(
        DevicePlatform.TIZEN,
        WearableImages.tizenLogo
    )

    val watchOs = PlatformHolder(
        DevicePlatform.WATCH_OS,
        WearableImages.watchosLogo
    )

    val wear = PlatformHolder(
        DevicePlatform.WEAR,
        WearableImages.wearLogo
    )

    val aosp = PlatformHolder(
        DevicePlatform.AOSP,
        WearableImages.wearLogo
    )

    val rtosVee = PlatformHolder(
        DevicePlatform.RTOS_VEE,
        WearableImages.microejLogo
    )

    /**
     * Unlike the other entries, this is a class, so each instance carries its own compatibility
     * flag; data-class equality compares only that flag.
     */
    data class WffPlatform(val isWffCompatibleByDefault: Boolean) : PlatformHolder(
        DevicePlatform.WEAR_WFF,
        WearableImages.wearLogo
    )

}
