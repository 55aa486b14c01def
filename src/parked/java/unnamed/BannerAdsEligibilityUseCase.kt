package unnamed

import co.touchlab.kermit.Logger
import co.touchlab.kermit.Severity
/**
 * Use case for determining whether we should display ad banner ads.
 */
internal class BannerAdsEligibilityUseCase(
    private val getUserStateUseCase: UserAuthHolder,
    private val getUserAppStateUseCase: UserAppStateRepositoryHolder,
    private val getRemoteValueUseCase: GetRemoteValueUseCase,
    private val logger: Logger
) {
    suspend fun shouldShowBannerAds(): Boolean {
        val userState = getUserStateUseCase.userAuthenticationRepository.getUserState()
        val userAppState = getUserAppStateUseCase.repository.getAppState()
        // This is a strict comparison: with a remote minimum of 5, the sixth session is the first
        // that qualifies.
        val hasSufficientSessionCount =
            userAppState.get(0, "totalSessionCount") > getRemoteValueUseCase.getValue(
                GetRemoteValueUseCase.Request.RemoteKey("min_session_before_banner_ads")
            ).toInt()

        val config = logger.config
        // The level check skips building the message when debug logging is off.
        if (config.minSeverity <= Severity.Debug) {
            logger.log(
                Severity.Debug,
                logger.tag,
                null,
                "Determining whether to include banner ads:\nhasSufficientSessionCount=$hasSufficientSessionCount\nisUserPlus=${userState.isUserPlus}\nisUserLoggedInPremium=${userState.isUserLoggedInPremium}"
            )
        }

        // Ads show only if the user is neither Plus nor logged-in premium and has enough sessions.
        val result =
            !userState.isUserPlus && !userState.isUserLoggedInPremium && hasSufficientSessionCount

        if (config.minSeverity <= Severity.Debug) {
            logger.log(
                Severity.Debug,
                logger.tag,
                null,
                "Result=$result"
            )
        }

        return result
    }
}
