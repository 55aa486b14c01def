package unnamed

import java.util.Locale

/**
 * Implements logic for determining which [PurchaseResult] should be shown to users
 * when they attempt to sync a watchface to their devices.
 */
class WatchfaceSyncCtaResolver(
    val getWatchfaceCompatibilityUseCase: CtaProvider,
    val shouldShowInterstitialAdForWatchfaceSyncUseCase: ShouldShowInterstitialAdUseCase,
    val getUserOwnsWatchfaceByIdUseCase: GetUserOwnsWatchfaceByIdUseCase,
    val getRequiredComplicationProviderRegistrarUseCase: RiiiverAuthChecker,
    val logger: Logger
) {

    suspend operator fun invoke(
        watchface: Watchface,
        user: UserState,
        price: String?
    ): PurchaseResult {
        val watchfaceId = watchface.id
        val doesUserOwnFace = getUserOwnsWatchfaceByIdUseCase(watchfaceId)
        val compatibility: CtaProvider.CompatibilityResult = getCompatibility(watchface)
        val isPremium = user.isPremium
        val isPlus = user.isPlus
        val currentUserId = user.currentUser?.id
        // This is evaluated on every call, even when an earlier branch decides the result, so its
        // debug log always appears.
        val canShowRewardedAd: Boolean =
            canShowRewardedAd(watchface, user, doesUserOwnFace, compatibility)
        val requiredComplicationRegistrationResult =
            getRequiredComplicationProviderRegistrarUseCase.checkRiiiverAuth(watchface)
        val requiredComplicationProvider = requiredComplicationRegistrationResult.getOrNull()

        // Branch order is the priority order: ownership beats premium rules, paid offers beat
        // complication registration, and the rewarded-ad path is only reached by free, non-paid
        // faces.
        val result = when {
            // Compatibility is checked first, so an incompatible face shows its message even when
            // the user owns it. The flag is true for every incompatible result except
            // VersionIncompatible.
            compatibility != CtaProvider.CompatibilityResult.Compatible -> {
                val bypassIsVersionIncompatible = compatibility !is CtaProvider.CompatibilityResult.VersionIncompatible
                // Any non-Compatible result without a messageKey throws IllegalStateException here
                // rather than falling back to another CTA.
                val stringKey = checkNotNull(compatibility.messageKey) {
                    "Compatibility result ${compatibility::class} must have a messageStringKey for Unavailable state"
                }
                PurchaseResult.Message(stringKey, bypassIsVersionIncompatible)
            }
            doesUserOwnFace -> PurchaseResult.Success
            // Premium users still get the registration CTA when the face needs a registered
            // complication provider.
            watchface.isPremium && isPremium -> {
                if (requiredComplicationProvider != null) PurchaseResult.Error(CTA_BUTTON_TEXT_REGISTER_RIIIVER)
                else PurchaseResult.Success
            }
            watchface.isPremium && !isPremium -> when {
                // The author of a premium face may sync it without premium.
                watchface.user.id == currentUserId -> PurchaseResult.Success
                // A missing price is shown as "--" rather than hiding the offer.
                !watchface.googlePlayId.isNullOrEmpty() -> PurchaseResult.PriceOffer.WithPremium(price ?: "--")
                else -> PurchaseResult.Loading
            }
            !watchface.googlePlayId.isNullOrEmpty() -> PurchaseResult.PriceOffer.Only(price ?: "--")
            // A free face that needs a registered provider asks for registration before a premium
            // user can sync it.
            requiredComplicationProvider != null -> PurchaseResult.Error(CTA_BUTTON_TEXT_REGISTER_RIIIVER)
            isPremium -> PurchaseResult.Success
            !isPlus && canShowRewardedAd -> PurchaseResult.Cancelled
            else -> PurchaseResult.Hidden
        }

        // The log text is built only when Debug is enabled, so the string formatting is skipped
        // otherwise.
        if (logger.config.minSeverity <= Severity.Debug) {
            val authorId = watchface.user.id
            val watchfaceGooglePlayId = watchface.googlePlayId ?: "<none>"
            val currentUserIdText = currentUserId ?: "<logged_out>"
            val requiredComplicationProviderName = if (requiredComplicationProvider != null) {
                CTA_BUTTON_TEXT_REGISTER_RIIIVER
            } else {
                "n/a"
            }
            val categoryName = when (result) {
                is PurchaseResult.Success -> "Sync"
                is PurchaseResult.Cancelled -> "SyncPremiumWithAd"
                is PurchaseResult.PriceOffer.WithPremium -> "IndividualPurchase.WithPremium(price=${result.price})"
                is PurchaseResult.PriceOffer.Only -> "IndividualPurchase.Only(price=${result.price})"
                is PurchaseResult.Hidden -> "SyncPremium"
                is PurchaseResult.Loading -> "Premium"
                is PurchaseResult.Message -> "Unavailable"
                is PurchaseResult.Error -> "Register complication provider"
            }
            logger.log(
                Severity.Debug,
                logger.tag,
                """
            |Watchface sync CTA resolved
            |  watchfaceId: ${watchface.id}
            |  compatibility: $compatibility
            |  watchface:
            |    isPremium: ${watchface.isPremium}
            |    googlePlayId: $watchfaceGooglePlayId
            |    authorId: $authorId
            |  user:
            |    currentUserId: $currentUserIdText
            |    isPlus: $isPlus
            |    isPremium: $isPremium
            |  ownership:
            |    doesUserOwnFace: $doesUserOwnFace
            |    canShowRewardedAd: $canShowRewardedAd
            |  complicationProvider:
            |    requiredComplicationRegistrationResult: $requiredComplicationRegistrationResult
            |    requiredComplicationProvider: $requiredComplicationProviderName
            |  result: $categoryName
            """.trimMargin(),
                null
            )
        }
        return result
    }

    private fun getCompatibility(watchface: Watchface): CtaProvider.CompatibilityResult {
        val compatibilityUseCase = getWatchfaceCompatibilityUseCase
        val device = compatibilityUseCase.deviceRepository.connectedDevice.get()
        val platforms = watchface.platforms
        val webPlatforms = platforms.map { it.toWebPlatformString() }
        // The platform mismatch is reported ahead of any region or version restriction.
        if (!webPlatforms.contains(device.platformInfo.platform.convertToApiCompatibleString())) {
            return CtaProvider.CompatibilityResult.UnsupportedPlatform
        }
        val restriction = watchface.restriction
        // Restrictions are skipped when the feature flag allows it
        if (restriction > 0 && !compatibilityUseCase.featureFlags.isEnabled(FeatureFlag.IgnoreRestrictions)) {
            return when (restriction) {
                RestrictionReason.RESTRICTED_REGION.value -> CtaProvider.CompatibilityResult.RestrictedRegion
                RestrictionReason.VERSION_INCOMPATIBLE.value -> CtaProvider.CompatibilityResult.VersionIncompatible
                else -> CtaProvider.CompatibilityResult.Restricted
            }
        }
        // Faces tagged "shader" are rejected only on WEAR_WFF devices.
        if (device.platformInfo.platform == WatchPlatform.WEAR_WFF && watchface.tags.contains("shader")) {
            return CtaProvider.CompatibilityResult.ShaderUnsupported
        }
        if (platforms.contains(WatchPlatform.WATCH_OS)) {
            // This watchOS template is only available on Ultra models
            val supportsTemplate = if (watchface.labels.contains("watchostemplate_bundleId-com.apple.NTKFoghornFaceBundle")) {
                // Locale.ROOT keeps the match independent of the device locale, so "Watch Ultra 2"
                // becomes "watch ultra 2" and matches.
                device.model.lowercase(Locale.ROOT).contains("ultra")
            } else {
                true
            }
            if (!supportsTemplate) {
                return CtaProvider.CompatibilityResult.UltraRequired
            }
        }
        return CtaProvider.CompatibilityResult.Compatible
    }

    private fun canShowRewardedAd(
        watchface: Watchface,
        user: UserState,
        doesUserOwnFace: Boolean,
        compatibility: CtaProvider.CompatibilityResult
    ): Boolean {
        val adUseCase = shouldShowInterstitialAdForWatchfaceSyncUseCase
        val adLogger = adUseCase.logger
        val currentUserId = user.currentUser?.id
        // Only compatible, unowned, free faces without a Play id qualify. The user must not be
        // Plus and must not be the author.
        val conditionsForInterstitialAd = compatibility == CtaProvider.CompatibilityResult.Compatible &&
                !doesUserOwnFace &&
                !watchface.isPremium &&
                watchface.googlePlayId.isNullOrEmpty() &&
                !user.isPlus &&
                watchface.user.id != currentUserId
        val watchfaceId = watchface.id
        if (adLogger.config.minSeverity <= Severity.Debug) {
            adLogger.log(
                Severity.Debug,
                adLogger.tag,
                """
            |Checking rewarded ad eligibility for watchface sync
            |  watchfaceId: $watchfaceId
            |  compatibility: $compatibility
            |  doesUserOwnFace: $doesUserOwnFace
            |  isPremium: ${watchface.isPremium}
            |  googlePlayId: ${watchface.googlePlayId ?: "<none>"}
            |  authorId: ${watchface.user.id}
            |  currentUserId: ${currentUserId ?: "<logged_out>"}
            |  isPlus: ${user.isPlus}
            |  canShowRewardedAd: $conditionsForInterstitialAd
            """.trimMargin(),
                null
            )
        }
        val isConfiguredToShowInterstitialAd: Boolean = when {
            // When the conditions fail, ad settings and the ad history are not read at all.
            conditionsForInterstitialAd.not() -> false
            else -> {
                val adSettings = adUseCase.adSettingsRepository.currentSettings()
                val lastInterstitialAdTimestamp = adUseCase.interstitialAdHistory.getLastInterstitialAdTimestamp(watchfaceId)
                // With no earlier ad for this face, only the ad settings decide.
                if (lastInterstitialAdTimestamp == null) {
                    if (adLogger.config.minSeverity <= Severity.Debug) {
                        adLogger.log(
                            Severity.Debug,
                            adLogger.tag,
                            "No record of interstitial ad being shown for watchfaceId $watchfaceId. Allowing ad to be shown.",
                            null
                        )
                    }
                    adUseCase.isInterstitialAdAllowed(adSettings)
                } else {
                    // For example, now 10_000_000 and last 6_000_000 gives 4_000_000 ms, which is
                    // over an hour, so the ad may show. Exactly 3_600_000 is still blocked because
                    // the comparison is strict.
                    val msSinceLastInterstitialAd = adUseCase.timeSource.clock.now().toEpochMilliseconds() - lastInterstitialAdTimestamp
                    if (adLogger.config.minSeverity <= Severity.Debug) {
                        adLogger.log(
                            Severity.Debug,
                            adLogger.tag,
                            "Time since last interstitial ad for watchfaceId $watchfaceId: $msSinceLastInterstitialAd ms",
                            null
                        )
                    }
                    // At least one hour must have passed since the last interstitial ad
                    msSinceLastInterstitialAd > 3_600_000L && adUseCase.isInterstitialAdAllowed(adSettings)
                }
            }
        }

        return conditionsForInterstitialAd && isConfiguredToShowInterstitialAd

    }

    private companion object {
        private const val CTA_BUTTON_TEXT_REGISTER_RIIIVER = "cta_register_riiiver"
    }

}
