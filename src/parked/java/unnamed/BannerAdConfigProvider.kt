/*
 * Builds the storefront banner configuration: Hidden when banners should not be shown, otherwise
 * an ad unit ID from the registry (the test IDs when the ad settings ask for them) paired with a
 * remotely configured banner height.
 */
package unnamed

class BannerAdConfigProvider(
    val shouldShowBannerAdsUseCase: ShouldShowBannerAdsUseCase,
    val getRemoteValueUseCase: RemoteStoreReader,
    val getAdUnitIdUseCase: AdUnitRegistry
) {
    sealed class BannerAdResult {

        object Empty : BannerAdResult()
    }
    /**
     * The show check runs first, so a hidden banner never reads settings or throws; a missing ad
     * unit ID raises IllegalStateException rather than returning Hidden.
     */
    suspend fun getBannerAdConfig(): BannerAdConfig {
        if (!shouldShowBannerAdsUseCase.shouldShowBannerAds()) {
            return BannerAdConfig.Hidden
        }
        val adType = AdType.BANNER
        val adLocation = AdLocation.STOREFRONT
        val adSettings = getAdUnitIdUseCase.adSettingsUseCase.adSettingsRepository.getAdSettings()

        // Test builds use the fixed test IDs; otherwise the ID is looked up by location and ad type.
        val adUnitId: String = if (!adSettings.useTestAdUnits) {
            // If several STOREFRONT entries exist, the first with type BANNER, in registry order,
            // wins.
            AdUnitRegistry.adUnits
                .filter { it.first == adLocation }
                .map { it.second }
                .firstOrNull { it.adType == adType }
                ?.adUnitId
                ?: throw IllegalStateException(
                    "Could not find ad unit ID for given AdType ($adType) in given location ($adLocation)"
                )
        } else {
            AdUnitRegistry.testAdUnitIds[adType]
                ?: throw IllegalStateException("Could not find test ad unit ID for given AdType ($adType")
        }

        val remoteBannerHeight = toLongValue(
            getRemoteValueUseCase.readValue(
                RemoteStoreReader.Param.LongParam(key = "admob_adaptive_banner_height_storefront")
            )
        )
        // A missing or non-positive remote height falls back to 50.
        val bannerAdHeight = if (remoteBannerHeight <= 0) 50 else remoteBannerHeight.toInt()

        // A remote height of 90 gives 90, while 0 or -5 gives 50.
        return BannerAdConfig.Ad(
            adUnitId = adUnitId,
            remoteBannerHeight = bannerAdHeight,
        )
    }
}
