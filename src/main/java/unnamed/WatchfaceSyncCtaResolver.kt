package unnamed

import co.touchlab.kermit.Logger

/**
 * Implements logic for determining which sync button should be shown to users when they attempt
 * to sync a watchface to their devices.
 */
class WatchfaceSyncCtaResolver(
    val getConnectedDeviceListingUseCase: ConnectedDeviceProvider,
    val getUserOwnsWatchfaceByIdUseCase: GetUserOwnsWatchfaceByIdUseCase,
    val billingManager: BillingManager,
    val logger: Logger
) {

    operator fun invoke(
        watchface: Watchface,
        user: AuthState?,
    ): SyncCtaResult {
        val doesUserOwnFace = getUserOwnsWatchfaceByIdUseCase(watchface)
        val device = getConnectedDeviceListingUseCase.connectedDeviceRepository.getWatchDevice()
        val isCompatible = watchface.targetPlatforms.map { it.lowercase() }
            .contains(device.devicePlatform.convertToApiCompatibleString())
        val loggedIn = user?.asLoggedIn()
        val isPremium = loggedIn?.isUserPremium == true
        val currentUserId = loggedIn?.userId
        // A missing price is shown as "--" rather than hiding the offer.
        val price = watchface.googlePlayId?.let { if (billingManager.isInitialized()) billingManager.getSkuPrice(it) else null } ?: "--"

        // Branch order is the priority order: compatibility first, then ownership, then the
        // premium rules, then paid offers.
        val result = when {
            // An incompatible face shows its message even when the user owns it.
            !isCompatible -> SyncCtaResult.Unsupported("watchface_unsupported_platform", device.name)
            doesUserOwnFace -> SyncCtaResult.Sync
            watchface.isPremium && isPremium -> SyncCtaResult.Sync
            watchface.isPremium && !isPremium -> when {
                // The author of a premium face may sync it without premium.
                watchface.user.id == currentUserId -> SyncCtaResult.Sync
                !watchface.googlePlayId.isNullOrEmpty() -> SyncCtaResult.Purchase.Paid(price)
                else -> SyncCtaResult.Message("watchface_premium_required")
            }
            !watchface.googlePlayId.isNullOrEmpty() -> SyncCtaResult.Purchase.Paid(price)
            else -> SyncCtaResult.Sync
        }
        logger.d { "Watchface sync CTA resolved: ${watchface.id}, owned $doesUserOwnFace, premium $isPremium -> $result" }
        return result
    }
}
