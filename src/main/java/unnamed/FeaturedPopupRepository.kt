package unnamed

/**
 * How often and when each featured-store popup was last shown (UpsellTimingStore keeps them), and
 * the calls that record a showing. FeaturedPopupSelector reads them to pick the popup.
 */
interface FeaturedPopupRepository {
    fun signupUpsell(): FeaturedPopupState
    fun markSignupUpsellShown()
    fun premiumUpsell(): FeaturedPopupState
    fun markPremiumUpsellShown()
    fun plusUpsell(): FeaturedPopupState
    fun markPlusUpsellShown()
    fun rateState(): FeaturedPopupState
    fun markRateDisplayed()
    fun editProfile(): FeaturedPopupState
    fun markEditProfileShown()
    fun watchfaceSuggestions(): FeaturedPopupState
    fun markWatchfaceSuggestionsShown()
    fun postLook(): FeaturedPopupState
    fun markPostLookShown()
}
