/*
 * Decides whether to show banner ads: only for users who are neither plus nor authenticated and
 * whose session count exceeds a remotely configured minimum. The inputs and the result are logged
 * at debug level.
 */
package unnamed

class ShouldShowBannerAdsUseCase(
    val getUserStateUseCase: UserAuthenticationHolder,
    val getUserAppStateUseCase: UserAppStateHolder,
    val getRemoteValueUseCase: RemoteStoreReader,
    val logger: Logger2
){
    suspend operator fun invoke(): Boolean {
        val userStateRepo = this.getUserStateUseCase.repository
        val userAppStateRepo = this.getUserAppStateUseCase.repository
        val userState = userStateRepo.fetchUserState()
        val sharedPrefs = userAppStateRepo.getAppState()

        val sessionCount = sharedPrefs.getInt("totalSessionCount")
        val minSessionCount = RemoteValues.asNumber(
            getRemoteValueUseCase.readValue(RemoteStoreReader.Param.LongParam("min_session_before_banner_ads"))
        )
        // The comparison is strict: a count of 3 against a minimum of 3 gives false, and a count
        // of 4 gives true.
        val hasSufficientSessionCount = sessionCount > minSessionCount

        // The message is built only when debug logging is enabled.
        if (logger.config.minLevel() <= LogLevel2.Debug) {
            logger.log(
                LogLevel2.Debug,
                logger.tag(),
                "Determining whether to include banner ads:\n" +
                        "hasSufficientSessionCount=$hasSufficientSessionCount\n" +
                        "isUserPlus=${userState.isPlus()}\n" +
                        "isUserLoggedInPremium=${userState.isAuthenticated()}",
                null
            )
        }

        // A plus user gets false whatever the session count.
        val result = !userState.isPlus() && !userState.isAuthenticated() && hasSufficientSessionCount

        if (logger.config.minLevel() <= LogLevel2.Debug) {
            logger.log(
                LogLevel2.Debug,
                logger.tag(),
                "Result=$result",
                null
            )
        }

        return result
    }
}
