package unnamed

/** AdUnitIds
 * A container of all the ad ids to use.
 *
 * @property getPlatformInfoUseCase The platform info use case of the AdUnitIds
 */
class AdUnitIds(
    @JvmField val getPlatformInfoUseCase: GetPlatformInfoUseCase
) {
    /** The storefront placements of this platform (the Alt tables serve the other platform). */
    val adUnitIds: List<Pair<AdLocation, AdPlacement>>
        get() = if (getPlatformInfoUseCase() == HostOs.Android) storeFrontAdPlacements else storeFrontAdPlacementsAlt

    /** The test unit ids of this platform, by ad type. */
    val testAdUnitIds: Map<AdType, String>
        get() = if (getPlatformInfoUseCase() == HostOs.Android) bannerAdUnitIds else bannerAdUnitIdsAlt

    /** Debug builds show test ads. */
    val isTest: Boolean
        get() = com.ralvevan.facerrel.BuildConfig.DEBUG

    companion object {
        /**
         * Keyed by ad type, so each map holds at most one unit id per type.
         */
        @JvmField
        val bannerAdUnitIds = mapOf(
            AdType.BANNER to "ca-app-pub-3940256099942544/6300978111"
        )
        @JvmField
        val bannerAdUnitIdsAlt = mapOf(
            AdType.BANNER to "ca-app-pub-3940256099942544/2435281174"
        )
        @JvmField
        val storeFrontAdPlacements = listOf(
            AdLocation.STOREFRONT to AdPlacement(AdType.BANNER, "YOUR_STOREFRONT_AD_UNIT_ID")
        )
        @JvmField
        val storeFrontAdPlacementsAlt = listOf(
            AdLocation.STOREFRONT to AdPlacement(AdType.BANNER, "YOUR_STOREFRONT_AD_UNIT_ID_ALT")
        )
    }

    data class AdPlacement(
        val adType: AdType,
        val adUnitId: String
    )
}
