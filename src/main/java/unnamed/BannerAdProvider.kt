/*
 * Decides whether the storefront shows a banner ad and, if so, builds its configuration.
 * loadStorefrontAd checks eligibility first. It then takes the ad unit ID from the live table or,
 * when isTest is set, from the test table. Last, it reads the banner height from the remote store.
 */
package unnamed

public class BannerAdProvider (
	val shouldShowBannerAdsUseCase: BannerAdsEligibilityUseCase,
	val getRemoteValueUseCase: RemoteStoreReader,
	val getAdUnitIdUseCase: AdUnitIds,
) {
	public suspend fun loadStorefrontAd(): AdConfigurationResult {
		if (shouldShowBannerAdsUseCase.shouldShowBannerAds()) {
			val adType: AdType = AdType.BANNER
			val adLocation: AdLocation = AdLocation.STOREFRONT
			val adUnitId: String
			if (!getAdUnitIdUseCase.isTest) {
				// Takes the first storefront entry whose unit is a banner; finding none throws
				// instead of returning Disabled.
				val adUnit = getAdUnitIdUseCase.adUnitIds
					.filter { it.first == adLocation }
					.map { it.second }
					.firstOrNull { it.adType == adType }
					?: throw IllegalStateException("Could not find ad unit ID for given AdType ($adType) in given location ($adLocation)")
				adUnitId = adUnit.adUnitId
			} else {
				adUnitId = getAdUnitIdUseCase.testAdUnitIds[adType]
					?: throw IllegalStateException("Could not find test ad unit ID for given AdType ($adType")
			}
			val heightKey = RemoteStoreReader.Param.LongParam("admob_adaptive_banner_height_storefront")
			// The cast throws if the stored value is not a Long.
			val remoteHeight = getRemoteValueUseCase.readValue(heightKey).value as Long
			// Fall back to 50 when no positive height is configured
			val bannerHeight = if (remoteHeight <= 0L) 50 else remoteHeight.toInt()

			return AdConfigurationResult.Enabled(adUnitId, bannerHeight)
		} else {
			return AdConfigurationResult.Disabled
		}
	}

	abstract class Mode {
		object Default : Mode()
	}
}
