/*
 * Decides whether banner ads show by combining the device premium flag, the signed-in user's
 * premium status and a session count compared against a remotely configured minimum, logging the
 * inputs and the result at debug level.
 */
package unnamed

import co.touchlab.kermit.Logger
import co.touchlab.kermit.Severity
import com.ralvevan.facerrel.App
/**
 * Use case for determining whether we should display ad banner ads.
 */
class BannerAdsEligibilityUseCase(
    private val getUserStateUseCase: FlowUserStateUseCase,
    private val getUserAppStateUseCase: GetUserAppStateUseCase,
    private val getRemoteValueUseCase: RemoteStoreReader,
    private val logger: Logger
) {
    suspend fun shouldShowBannerAds(): Boolean {
        // Plus is premium on this device; logged-in premium is the signed-in user's subscription.
        val isUserPlus = App.isPremium()
        // The safe call and == true make a logged-out user or a null flag count as not premium.
        val isUserLoggedInPremium = getUserStateUseCase.current().asLoggedIn()?.isUserPremium == true
        val userAppState = getUserAppStateUseCase.getUserAppState()
        // Strictly greater: with a remote minimum of 3, four sessions qualify and three do not;
        // the remote value must be a Long or the cast throws.
        val hasSufficientSessionCount =
            userAppState.getInt("totalSessionCount") > (getRemoteValueUseCase.readValue(
                RemoteStoreReader.Param.LongParam("min_session_before_banner_ads")
            ).value as Long).toInt()

        val config = logger.config
        // Skips building the message unless debug or verbose logging is enabled.
        if (config.minSeverity <= Severity.Debug) {
            logger.log(
                Severity.Debug,
                logger.tag,
                null,
                "Determining whether to include banner ads:\nhasSufficientSessionCount=$hasSufficientSessionCount\nisUserPlus=$isUserPlus\nisUserLoggedInPremium=$isUserLoggedInPremium"
            )
        }

        val result =
            !isUserPlus && !isUserLoggedInPremium && hasSufficientSessionCount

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
