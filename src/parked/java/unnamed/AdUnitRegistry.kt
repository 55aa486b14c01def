/*
 * Holds fixed ad unit identifiers. The companion holds maps from ad type to unit id, and lists
 * that pair an ad location with a placement carrying both the ad type and the unit id.
 */
package unnamed

class AdUnitRegistry(
    private val getPlatformInfoUseCase: GetPlatformInfoUseCase
) {

    data class AdPlacement(
        val adType: AdType,
        val adUnitId: String
    )

    companion object {
        val testBannerAdUnits = mapOf(
            AdType.BANNER to "ca-app-pub-3940256099942544/6300978111"
        )

        val testInterstitialAdUnits = mapOf(
            AdType.BANNER to "ca-app-pub-3940256099942544/2435281174"
        )

        /**
         * Each placement list holds one storefront entry, and the two lists differ only in the
         * unit id.
         */
        val storefrontPlacements = listOf(
            AdLocation.STOREFRONT to AdPlacement(
                adType = AdType.BANNER,
                adUnitId = "ca-app-pub-0000000000000000/0000000001",
            ),
        )

        val storefrontAltPlacements = listOf(
            AdLocation.STOREFRONT to AdPlacement(
                adType = AdType.BANNER,
                adUnitId = "ca-app-pub-0000000000000000/0000000002"
            ),
        )
    }
}
