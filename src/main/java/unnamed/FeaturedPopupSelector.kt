package unnamed

import co.touchlab.kermit.Logger
import co.touchlab.kermit.Severity

class FeaturedPopupSelector(
    val featuredPopupRepository: FeaturedPopupRepository,
    val getUserAppStateUseCase: GetUserAppStateUseCase,
    val systemTimeDataSource: SystemTimeDataSource,
    val getAppInfoUseCase: GetAppInfoUseCase,
    val stringResourceResolver: Localizer,
    val userAuthenticationRepository: FlowUserStateUseCase,
    val getUserByIdUseCase: GetUserByIdUseCase,
    val getRemoteValueUseCase: RemoteStoreReader,
    getPlatformInfoUseCase: GetPlatformInfoUseCase,
    val isFeatureFlagEnabledUseCase: FeatureFlagChecker,
    val logger: Logger
) {
    /**
     * Each prompt's rules drop it or keep it. The kept prompt with the lowest priority value is
     * resolved and returned.
     */
    suspend fun selectPopup(): DomainFeaturedPopup {
        val currentUser = userAuthenticationRepository.current()
        var user: UserProfile? = null
        if (currentUser is AuthState.LoggedIn) {
            // user stays null when logged out, so PickYourStylePrompt never qualifies then.
            user = getUserByIdUseCase.getUser(currentUser.userId)
        }
        // 1. Get all possible popups
        val allPopups = CardPrompt.PROMPTS
        val availablePopups = allPopups.mapNotNull { popup ->
            val shownState = getUserAppStateUseCase.getUserAppState()
            when (popup) {
                is CardPrompt.PersonalizeProfilePrompt -> {
                    val didSeeEditProfilePage = shownState.getBoolean("didUserSeeEditProfile")
                    val isLoggedIn = currentUser is AuthState.LoggedIn
                    val currentTime = systemTimeDataSource.now().toEpochMilliseconds()
                    val timeElapsed = currentTime - featuredPopupRepository.editProfile().lastShownTime

                    // Elapsed time must exceed durationMillis. A prompt last shown exactly
                    // durationMillis ago is still skipped.
                    if (!isLoggedIn || didSeeEditProfilePage || timeElapsed <= popup.durationMillis || featuredPopupRepository.editProfile().showCount >= popup.maxShows) {
                        return@mapNotNull null
                    }
                }

                is CardPrompt.PickYourStylePrompt -> {
                    if (user == null)
                        return@mapNotNull null

                    val currentTime = systemTimeDataSource.now().toEpochMilliseconds()
                    val timeElapsed = currentTime - featuredPopupRepository.watchfaceSuggestions().lastShownTime

                    // Requirements
                    // should not show if user follows 3 or more users
                    if (user.followingCount >= 3) {
                        return@mapNotNull null
                    }
                    // Should check how long it's been since the last interaction
                    if (timeElapsed <= popup.durationMillis) {
                        return@mapNotNull null
                    }

                    // Should limit number of times shown
                    if (featuredPopupRepository.watchfaceSuggestions().showCount >= popup.maxShows) {
                        return@mapNotNull null
                    }
                }

                is CardPrompt.PostLookPrompt -> {
                    val postLookState = featuredPopupRepository.postLook()
                    val currentTime = systemTimeDataSource.now().toEpochMilliseconds()
                    val timeElapsed = currentTime - postLookState.lastShownTime
                    
                    // Requirements
                    // Must have at least 1 synced watchface
                    val hasSyncedAtLeastOneWatchface = (shownState.getInt("totalSyncCount") > 0)

                    // It must be a certain amount of time since the last look was posted
                    val lastSyncTime = shownState.getString("lastLookPostedTime")?.toLong() ?: 0L
                    // The window is 72 hours, 259,200,000 ms, which fits in an Int. A missing
                    // timestamp reads as 0 and always passes.
                    val didPassTimeThreshold = !(lastSyncTime != 0L && currentTime - lastSyncTime <= 72 * 1000 * 60 * 60)
                    val lastLookId = shownState.getString("lastLookPostedWatchfaceId")
                    val lastWatchFaceId = shownState.getString("lastWatchfaceSyncedId")

                    // Requirements
                    // The last look should not have been posted from the just synced watchface
                    
                    if (logger.config.minSeverity <= Severity.Debug) {
                        logger.processLog(Severity.Debug, logger.tag, null, "Last look posted ID: ${lastLookId ?: "null"}, last synced watchface ID: ${lastWatchFaceId ?: "null"}")
                    }
                    // Both IDs must be present and equal. Two missing IDs do not count as a match.
                    val didPostLookForLatestSync = ((lastLookId == lastWatchFaceId) && (lastLookId != null) && (lastWatchFaceId != null))
                    if (logger.config.minSeverity <= Severity.Debug) {
                        logger.processLog(Severity.Debug, logger.tag, null, "Post Look Upsell - hasSyncedAtLeastOneWatchface: $hasSyncedAtLeastOneWatchface, didPassTimeTreshold: $didPassTimeThreshold, didPostLookForLatestSync: $didPostLookForLatestSync, showCount: ${postLookState.showCount} where showMaxTimes=${popup.maxShows}, hasBeenQuietFor: $timeElapsed")
                    }
                    // hasBeenQuietFor is a duration and the duration needs to have passed
                    if (!(hasSyncedAtLeastOneWatchface && didPassTimeThreshold && !didPostLookForLatestSync && postLookState.showCount < popup.maxShows && timeElapsed > popup.durationMillis && isFeatureFlagEnabledUseCase.isFeatureEnabled(FeatureToggle.OtherToggle("toggle_share_to_looks_global")))) {
                        return@mapNotNull null
                    }
                }

                is CardPrompt.UpgradeCompanionPrompt -> {
                    // This prompt is never offered.
                    return@mapNotNull null
                }

                is CardPrompt.RecentUpdatePrompt -> {
                    // This prompt is never offered.
                    return@mapNotNull null
                }

                is CardPrompt.SignUpPrompt -> {
                    val signUpState = featuredPopupRepository.signupUpsell()
                    val currentTime = systemTimeDataSource.now().toEpochMilliseconds()
                    val timeElapsed = currentTime - signUpState.lastShownTime
                    val isLoggedIn = currentUser is AuthState.LoggedIn
                    val requiredSyncCount =
                        (getRemoteValueUseCase.readValue(RemoteStoreReader.Param.LongParam("number_of_syncs_to_complete_onboarding")).value as Long).toInt()
                    val syncCount = shownState.getInt("totalSyncCount")

                    // Requirements:
                    // It must be a certain amount of time since the last sync
                    if (isLoggedIn) // do not show when logged in
                        return@mapNotNull null

                    // If the remote value is 0 or less, any sync count passes.
                    if (syncCount < requiredSyncCount) // do not show when they haven't synced x watchfaces
                        return@mapNotNull null

                    if (signUpState.showCount >= popup.maxShows)
                        return@mapNotNull null
                    if (timeElapsed <= popup.durationMillis) // must be passed the duration
                        return@mapNotNull null
                }

                is CardPrompt.PlusUpsellPrompt -> {
                    // No active Plus or All-Access subscription
                    val plusUpsellState = featuredPopupRepository.plusUpsell()
                    val currentTime = systemTimeDataSource.now().toEpochMilliseconds()
                    val timeElapsed = currentTime - plusUpsellState.lastShownTime
                    // These checks read the device's account, so they apply to logged-out
                    // users as well.
                    val userHasAllAccess = AccountManager.current().isAllAccess()
                    val userIsPlus = AccountManager.current().isActive()
                    val userSawInterstitialAd = shownState.getBoolean("didUserSeeInterstitialAd")

                    // Requirements
                    // must not be a plus or all access user
                    if (userIsPlus || userHasAllAccess) {
                        return@mapNotNull null
                    }
                    // must have not shown this to this user yet
                    if (plusUpsellState.showCount >= popup.maxShows) {
                        return@mapNotNull null
                    }
                    // must have passed certain amount of time since the last interaction
                    if (timeElapsed <= popup.durationMillis) {
                        return@mapNotNull null
                    }
                    // user must have seen the interstitial ad
                    if (!userSawInterstitialAd) {
                        return@mapNotNull null
                    }
                }

                is CardPrompt.PremiumUpsellPrompt -> {
                    // check app config to determine if all access is enabled currently
                    val premiumUpsellState = featuredPopupRepository.premiumUpsell()
                    val currentTime = systemTimeDataSource.now().toEpochMilliseconds()
                    val timeElapsed = currentTime - premiumUpsellState.lastShownTime
                    val appConfig = getAppInfoUseCase.getAppInfo()
                    val userHasAllAccess = AccountManager.current().isAllAccess()
                    val sessionCount = shownState.getInt("totalSessionCount")

                    // Requirements
                    // Should check if all access is turned on
                    if (!appConfig.isFacerAllAccessEnabled) {
                        return@mapNotNull null
                    }

                    // Should not show if they already have all access
                    if (userHasAllAccess) {
                        return@mapNotNull null
                    }

                    // Should limit number of times shown
                    if (premiumUpsellState.showCount >= popup.maxShows) {
                        return@mapNotNull null
                    }

                    // Should check how long it's been since the last interaction
                    if (timeElapsed <= popup.durationMillis) {
                        return@mapNotNull null
                    }

                    // Should check if there have been more than 3 sessions
                    if (sessionCount <= 3) {
                        return@mapNotNull null
                    }
                }

                is CardPrompt.RateAppPrompt -> {
                    val rateFacerState = featuredPopupRepository.rateState()
                    val experiencedCrash = shownState.getBoolean("didUserExperienceCrash")
                    val sessionCount = shownState.getInt("totalSessionCount")

                    // Should not ask for a rating if the user has experienced a crash
                    if (experiencedCrash) {
                        return@mapNotNull null
                    }
                    // Should not show in first 3 sessions
                    if (sessionCount <= 3) {
                        return@mapNotNull null
                    }
                    // Should limit number of times shown
                    if (rateFacerState.showCount >= popup.maxShows) {
                        return@mapNotNull null
                    }
                }

                is CardPrompt.NoPrompt -> {
                    // Always available as a fallback
                }
            }

            // Reaching this point keeps the prompt as eligible.
            popup
        }
        if (logger.config.minSeverity <= Severity.Debug) {
            logger.processLog(Severity.Debug, logger.tag, null, "Popups that are eligble to be shown: $availablePopups")
        }

        // 2. Order by priority and return the highest priority popup available
        val selectPopup = availablePopups.minByOrNull { it.priority }
            ?: throw IllegalStateException("No available popups found, this should not happen since FeaturePopup.None should always be available")

        return selectPopup.resolve(stringResourceResolver)
    }
}
