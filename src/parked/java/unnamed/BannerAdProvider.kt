package unnamed

public class BannerAdProvider (
	val shouldShowBannerAdsUseCase: BannerAdsEligibilityUseCase,
	val getRemoteValueUseCase: GetRemoteValueUseCase,
	val getAdUnitIdUseCase: AdUnitIds,
) {
	/**
	 * Returns Disabled when ineligible; throws IllegalStateException when no ad unit ID matches.
	 */
	public suspend fun resolveBannerConfig(): BannerAdState {
		if (shouldShowBannerAdsUseCase.shouldShowBannerAds()) {
			val adType: AdType = AdType.BANNER
			val adLocation: AdLocation = AdLocation.STOREFRONT
			val environment = getAdUnitIdUseCase.environmentProvider.source.get()
			val adUnitId: String
			// Test environments read the test table keyed by type instead of the location list.
			if (!environment.isTest) {
				// The first entry matching both location and type wins.
				val adUnit = AdUnitIds.adUnitIds
					.filter { it.first == adLocation }
					.map { it.second }
					.firstOrNull { it.adType == adType }
					?: throw IllegalStateException("Could not find ad unit ID for given AdType ($adType) in given location ($adLocation)")
				adUnitId = adUnit.id
			} else {
				adUnitId = AdUnitIds.testAdUnitIds[adType]
					?: throw IllegalStateException("Could not find test ad unit ID for given AdType ($adType")
			}
			val heightKey = GetRemoteValueUseCase.Key.LongKey("admob_adaptive_banner_height_storefront")
			val remoteHeight = asLong(getRemoteValueUseCase.get(heightKey))
			// Fall back to 50 when no positive height is configured
			val bannerHeight = if (remoteHeight <= 0L) 50 else remoteHeight.toInt()

			return BannerAdState.Enabled(adUnitId, bannerHeight)
		} else {
			return BannerAdState.Disabled
		}
	}

	abstract class Mode {
		object Default : Mode()
	}
}
