/*
 * Routes a user's response to a featured popup to the matching repository or app-state call, then
 * records when the action happened. handlePopupAction first branches on the popup type, and for
 * rate, upgrade and rate-later also on whether the action is positive or negative. After that, for
 * any type except NONE, it stores the current clock millis as a string under
 * lastFeaturedPopupActionTime. The three collaborators are injected, and no state is kept between
 * calls.
 */
package unnamed

class PopupActionHandler(
    private val featuredPopupRepository: FeaturedPopupRepository,
    private val modifyUserAppStateUseCase: ModifyUserAppStateUseCase,
    private val systemTimeDataSource: SystemTimeDataSource
) {
    fun handlePopupAction(
        popupType: FeaturedPopup,
        action: PopupAction,
        contentId: String?
    ) {
        // Types not listed here, NONE included, reach the empty else branch and trigger no call in
        // this step.
        when (popupType) {
            FeaturedPopup.UPDATE_AVAILABLE -> {
                featuredPopupRepository.markPopupSeen()
            }

            FeaturedPopup.RATE -> {
                when (action) {
                    PopupAction.Positive -> featuredPopupRepository.openRatePage()
                    PopupAction.Negative -> featuredPopupRepository.dismissRatePrompt()
                }
            }

            FeaturedPopup.UPGRADE -> {
                when (action) {
                    PopupAction.Positive -> featuredPopupRepository.openUpgradePage()
                    PopupAction.Negative -> featuredPopupRepository.dismissUpgradePrompt()
                }
            }

            FeaturedPopup.RATE_LATER -> {
                when (action) {
                    // Accepting rate-later writes an app-state flag instead of calling the
                    // repository, while declining goes to the repository.
                    PopupAction.Positive -> modifyUserAppStateUseCase.execute(
                        ModifyUserAppStateUseCase.Action.BooleanValue(
                            "didUserAcceptRateFacerPrompt",
                            true
                        )
                    )

                    PopupAction.Negative -> featuredPopupRepository.dismissRateLater()
                }
            }

            FeaturedPopup.NEWSLETTER_UPDATE -> {
                featuredPopupRepository.dismissNewsletter()
            }

            FeaturedPopup.INTERSTITIAL -> {
                featuredPopupRepository.dismissInterstitial()
            }

            // This type writes the flag as false and then dismisses, whatever the action was.
            FeaturedPopup.INTERSTITIAL_ADS -> {
                modifyUserAppStateUseCase.execute(
                    ModifyUserAppStateUseCase.Action.BooleanValue(
                        "didUserSeeInterstitialAd",
                        false
                    )
                )
                featuredPopupRepository.dismissInterstitialAd()
            }

            FeaturedPopup.ONBOARDING -> {
                featuredPopupRepository.dismissOnboarding()
            }

            FeaturedPopup.DID_YOU_KNOW -> {
                featuredPopupRepository.markDidYouKnowSeen()
            }

            FeaturedPopup.DID_YOU_KNOW_DIALOG -> {
                // A null contentId throws IllegalArgumentException before any repository call, and
                // because the throw leaves the method, no action time is recorded either.
                if (contentId == null) {
                    throw IllegalArgumentException("Did You Know popups require a content ID")
                }
                featuredPopupRepository.showDidYouKnow(contentId)
            }

            FeaturedPopup.DID_YOU_KNOW_DISMISS -> {
                featuredPopupRepository.dismissDidYouKnow()
            }

            FeaturedPopup.TUTORIAL_DIALOG -> {
                featuredPopupRepository.dismissTutorial()
            }

            FeaturedPopup.ACHIEVEMENTS_DIALOG -> {
                featuredPopupRepository.dismissAchievement()
            }

            else -> {}
        }

        // This runs after the branch, so even types handled by the empty else get a timestamp; for
        // example, a clock at 1234 ms stores the string "1234".
        if (popupType != FeaturedPopup.NONE) {
            modifyUserAppStateUseCase.execute(
                ModifyUserAppStateUseCase.Action.StringValue(
                    "lastFeaturedPopupActionTime",
                    systemTimeDataSource.now().millis.toString()
                )
            )
        }
    }
}
