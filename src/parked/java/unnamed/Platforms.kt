package unnamed

object Platforms {

    val tizen = PlatformHolder(
        StoreClientInfo.TIZEN,
        WearableImages.tizenLogo
    )

    val watchOs = PlatformHolder(
        StoreClientInfo.WATCH_OS,
        WearableImages.watchosLogo
    )

    val wear = PlatformHolder(
        StoreClientInfo.WEAR,
        WearableImages.wearLogo
    )

    /**
     * AOSP shares the Wear logo, so only its client info tells it apart from wear.
     */
    val aosp = PlatformHolder(
        StoreClientInfo.AOSP,
        WearableImages.wearLogo
    )

    val rtosVee = PlatformHolder(
        StoreClientInfo.RTOS_VEE,
        WearableImages.microejLogo
    )

    /**
     * Being a data class, two instances with the same flag compare equal.
     */
    data class WffPlatform(val isWffCompatibleByDefault: Boolean) : PlatformHolder(
        StoreClientInfo.WEAR_WFF,
        WearableImages.wearLogo
    )

}
