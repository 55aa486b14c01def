/*
 * Persists how often and when each in-app prompt was shown or dismissed, plus acknowledged tips, a
 * pending tip and a debug popup override. Each get method reads a count and a timestamp under that
 * prompt's pair of keys, with 0 for any missing value. Each record method reads that state, adds
 * one to the count and writes the count back along with the time from the time source. Sets of IDs
 * are stored as maps whose keys are the IDs and whose written values are "true". The debug popup
 * lives in the holder's state, not in the key-value store.
 */
package unnamed

class PromptShownRepository(
    private val keyValueStore: KeyValueStore3,
    private val systemTimeDataSource: SystemTimeDataSource,
    private val debugFeaturedPopupInMemoryDataSource: AiCreationStateHolder,
) : PromptShownDataSource {

    /**
     * A prompt never shown reads as showCount 0 and lastShownMs 0, since both lookups default to
     * 0.
     */
    override fun getRateAppState(): LookupResult {
        val lastShownMs = keyValueStore.getLong(KEY_RATE_APP_LAST_SHOWN_TIME, 0L)
        val showCount = keyValueStore.getInt(KEY_RATE_APP_SHOW_COUNT, 0)
        return LookupResult(showCount = showCount, lastShownMs = lastShownMs)
    }

    /**
     * Read-then-write: with 2 stored, the count becomes 3. putLong and putInt take the value first
     * and the key second, unlike putMap, putString and putBoolean, which take the key first.
     */
    override fun recordRateAppShown() {
        val next = getRateAppState().showCount + 1
        keyValueStore.putLong(systemTimeDataSource.now().d(), KEY_RATE_APP_LAST_SHOWN_TIME)
        keyValueStore.putInt(next, KEY_RATE_APP_SHOW_COUNT)
    }

    /**
     * Same default-to-0 pattern, but it tracks dismissals and the time of the latest dismissal or
     * action.
     */
    override fun getEnableNotificationsState(): EnableNotificationsState {
        return EnableNotificationsState(
            dismissalCount = keyValueStore.getInt(KEY_ENABLE_NOTIFICATIONS_DISMISSAL_COUNT, 0),
            lastActionMs = keyValueStore.getLong(KEY_ENABLE_NOTIFICATIONS_LAST_ACTION_TIME, 0L)
        )
    }

    /**
     * Adds one to the dismissal count and refreshes the last-action time that
     * recordEnableNotificationsAction also writes.
     */
    override fun recordEnableNotificationsDismissal() {
        val next = getEnableNotificationsState().dismissalCount + 1
        keyValueStore.putInt(next, KEY_ENABLE_NOTIFICATIONS_DISMISSAL_COUNT)
        keyValueStore.putLong(systemTimeDataSource.now().d(), KEY_ENABLE_NOTIFICATIONS_LAST_ACTION_TIME)
    }

    /**
     * Refreshes only the last-action time; the dismissal count stays unchanged.
     */
    override fun recordEnableNotificationsAction() {
        keyValueStore.putLong(systemTimeDataSource.now().d(), KEY_ENABLE_NOTIFICATIONS_LAST_ACTION_TIME)
    }

    override fun getWelcomeState(): LookupResult {
        val lastShownMs = keyValueStore.getLong(KEY_WELCOME_LAST_SHOWN_TIME, 0L)
        val showCount = keyValueStore.getInt(KEY_WELCOME_SHOW_COUNT, 0)
        return LookupResult(showCount = showCount, lastShownMs = lastShownMs)
    }

    /**
     * On a fresh store the count reads as 0, so the first call writes 1.
     */
    override fun recordWelcomeShown() {
        val next = getWelcomeState().showCount + 1
        keyValueStore.putLong(systemTimeDataSource.now().d(), KEY_WELCOME_LAST_SHOWN_TIME)
        keyValueStore.putInt(next, KEY_WELCOME_SHOW_COUNT)
    }

    override fun getWatchBandsPromptState(): LookupResult {
        val lastShownMs = keyValueStore.getLong(KEY_WATCH_BANDS_LAST_SHOWN_TIME, 0L)
        val showCount = keyValueStore.getInt(KEY_WATCH_BANDS_SHOW_COUNT, 0)
        return LookupResult(showCount = showCount, lastShownMs = lastShownMs)
    }

    override fun recordWatchBandsShown() {
        val next = getWatchBandsPromptState().showCount + 1
        keyValueStore.putLong(systemTimeDataSource.now().d(), KEY_WATCH_BANDS_LAST_SHOWN_TIME)
        keyValueStore.putInt(next, KEY_WATCH_BANDS_SHOW_COUNT)
    }

    override fun recordPremiumUpsellShown() {
        val next = getPremiumUpsellState().showCount + 1
        keyValueStore.putLong(systemTimeDataSource.now().d(), KEY_PREMIUM_UPSELL_LAST_SHOWN_TIME)
        keyValueStore.putInt(next, KEY_PREMIUM_UPSELL_SHOW_COUNT)
    }

    override fun getPremiumUpsellState(): LookupResult {
        val lastShownMs = keyValueStore.getLong(KEY_PREMIUM_UPSELL_LAST_SHOWN_TIME, 0L)
        val showCount = keyValueStore.getInt(KEY_PREMIUM_UPSELL_SHOW_COUNT, 0)
        return LookupResult(showCount = showCount, lastShownMs = lastShownMs)
    }

    override fun recordSignupUpsellShown() {
        val next = getSignupUpsellState().showCount + 1
        keyValueStore.putLong(systemTimeDataSource.now().d(), KEY_SIGNUP_UPSELL_LAST_SHOWN_TIME)
        keyValueStore.putInt(next, KEY_SIGNUP_UPSELL_SHOW_COUNT)
    }

    override fun getSignupUpsellState(): LookupResult {
        val lastShownMs = keyValueStore.getLong(KEY_SIGNUP_UPSELL_LAST_SHOWN_TIME, 0L)
        val showCount = keyValueStore.getInt(KEY_SIGNUP_UPSELL_SHOW_COUNT, 0)
        return LookupResult(showCount = showCount, lastShownMs = lastShownMs)
    }

    override fun recordPlusUpsellShown() {
        val next = getPlusUpsellState().showCount + 1
        keyValueStore.putLong(systemTimeDataSource.now().d(), KEY_PLUS_UPSELL_LAST_SHOWN_TIME)
        keyValueStore.putInt(next, KEY_PLUS_UPSELL_SHOW_COUNT)
    }

    override fun getPlusUpsellState(): LookupResult {
        val lastShownMs = keyValueStore.getLong(KEY_PLUS_UPSELL_LAST_SHOWN_TIME, 0L)
        val showCount = keyValueStore.getInt(KEY_PLUS_UPSELL_SHOW_COUNT, 0)
        return LookupResult(showCount = showCount, lastShownMs = lastShownMs)
    }

    override fun recordDisableAdsShown() {
        val next = getDisableAdsState().showCount + 1
        keyValueStore.putLong(systemTimeDataSource.now().d(), KEY_DISABLE_ADS_LAST_SHOWN_TIME)
        keyValueStore.putInt(next, KEY_DISABLE_ADS_SHOW_COUNT)
    }

    override fun getDisableAdsState(): LookupResult {
        return LookupResult(
            showCount = keyValueStore.getInt(KEY_DISABLE_ADS_SHOW_COUNT, 0),
            lastShownMs = keyValueStore.getLong(KEY_DISABLE_ADS_LAST_SHOWN_TIME, 0L)
        )
    }

    /**
     * Writes the count before the time, the reverse of most record methods here.
     */
    override fun recordCreatorPromptShown() {
        val next = getCreatorPromptState().showCount + 1
        keyValueStore.putInt(next, KEY_CREATOR_PROMPT_SHOW_COUNT)
        keyValueStore.putLong(systemTimeDataSource.now().d(), KEY_CREATOR_PROMPT_LAST_SHOWN_TIME)
    }

    override fun getCreatorPromptState(): LookupResult {
        return LookupResult(
            showCount = keyValueStore.getInt(KEY_CREATOR_PROMPT_SHOW_COUNT, 0),
            lastShownMs = keyValueStore.getLong(KEY_CREATOR_PROMPT_LAST_SHOWN_TIME, 0L)
        )
    }

    override fun getEditProfilePromptState(): LookupResult {
        val lastShownMs = keyValueStore.getLong(KEY_EDIT_PROFILE_LAST_SHOWN_TIME, 0L)
        val showCount = keyValueStore.getInt(KEY_EDIT_PROFILE_SHOW_COUNT, 0)
        return LookupResult(showCount = showCount, lastShownMs = lastShownMs)
    }

    override fun recordEditProfileShown() {
        val next = getEditProfilePromptState().showCount + 1
        keyValueStore.putLong(systemTimeDataSource.now().d(), KEY_EDIT_PROFILE_LAST_SHOWN_TIME)
        keyValueStore.putInt(next, KEY_EDIT_PROFILE_SHOW_COUNT)
    }

    /**
     * Only the map's keys matter. A missing map yields an empty set, and the time still defaults
     * to 0.
     */
    override fun getSocialFollowState(): SocialFollowState {
        val shownPrompts = keyValueStore.getMap(KEY_SOCIAL_FOLLOW_SHOWN_PROMPTS) ?: emptyMap()
        return SocialFollowState(
            shownPrompts.keys,
            keyValueStore.getLong(KEY_SOCIAL_FOLLOW_LAST_PROMPT_SHOWN_TIME, 0L)
        )
    }

    /**
     * A set union with the stored IDs, so adding an ID already present keeps one entry but still
     * refreshes the time. For example, with {a} stored, adding b writes {a="true", b="true"}.
     */
    override fun addSocialFollowPrompt(promptId: String) {
        val shownPrompts = getSocialFollowState().shownPrompts + promptId
        // Rebuilds the whole map on each call. Every value is "true", and only the keys carry
        // data.
        val map = LinkedHashMap<String, String>()
        for (id in shownPrompts) {
            map[id] = "true"
        }
        keyValueStore.putMap(KEY_SOCIAL_FOLLOW_SHOWN_PROMPTS, map)
        keyValueStore.putLong(systemTimeDataSource.now().d(), KEY_SOCIAL_FOLLOW_LAST_PROMPT_SHOWN_TIME)
    }

    override fun getPostLookState(): LookupResult {
        val lastShownMs = keyValueStore.getLong(KEY_POST_LOOK_LAST_SHOWN_TIME, 0L)
        val showCount = keyValueStore.getInt(KEY_POST_LOOK_SHOW_COUNT, 0)
        return LookupResult(showCount = showCount, lastShownMs = lastShownMs)
    }

    override fun recordPostLookShown() {
        val next = getPostLookState().showCount + 1
        keyValueStore.putLong(systemTimeDataSource.now().d(), KEY_POST_LOOK_LAST_SHOWN_TIME)
        keyValueStore.putInt(next, KEY_POST_LOOK_SHOW_COUNT)
    }

    override fun getWatchfaceSuggestionsState(): LookupResult {
        val lastShownMs = keyValueStore.getLong(KEY_WATCHFACE_SUGGESTIONS_LAST_SHOWN_TIME, 0L)
        val showCount = keyValueStore.getInt(KEY_WATCHFACE_SUGGESTIONS_SHOW_COUNT, 0)
        return LookupResult(showCount = showCount, lastShownMs = lastShownMs)
    }

    override fun recordWatchfaceSuggestionShown() {
        val next = getWatchfaceSuggestionsState().showCount + 1
        keyValueStore.putLong(systemTimeDataSource.now().d(), KEY_WATCHFACE_SUGGESTIONS_LAST_SHOWN_TIME)
        keyValueStore.putInt(next, KEY_WATCHFACE_SUGGESTIONS_SHOW_COUNT)
    }

    /**
     * Reads the holder's state rather than the key-value store.
     */
    override fun getDebugFeaturedPopup(): FeaturedPopupType? {
        return debugFeaturedPopupInMemoryDataSource.state.value
    }

    override fun setDebugPopupType(popupType: FeaturedPopupType) {
        val stateFlow = debugFeaturedPopupInMemoryDataSource.state
        // NONE is rejected with IllegalArgumentException before the state is touched.
        if (popupType == FeaturedPopupType.NONE) {
            throw IllegalArgumentException("Failed requirement.".toString())
        }
        stateFlow.m(null, popupType)
    }

    override fun resetPopupType(popupType: FeaturedPopupType) {
        debugFeaturedPopupInMemoryDataSource.state.l(popupType, null)
    }

    /**
     * Tip IDs are the keys of the stored map, so no stored map means no acknowledged tips.
     */
    override fun getAcknowledgedTips(): Set<String> {
        val tips = keyValueStore.getMap(KEY_DID_YOU_KNOW_ACKNOWLEDGED_TIPS)
        return tips?.keys ?: emptySet()
    }

    /**
     * Copies the stored map before adding, so earlier acknowledgements are kept. Acknowledging the
     * same ID twice leaves one entry.
     */
    override fun acknowledgeTip(tipId: String) {
        val tips = keyValueStore.getMap(KEY_DID_YOU_KNOW_ACKNOWLEDGED_TIPS) ?: emptyMap()
        val next = tips.toMutableMap()
        next[tipId] = "true"
        keyValueStore.putMap(KEY_DID_YOU_KNOW_ACKNOWLEDGED_TIPS, next)
        // Clears the pending slot only when it holds this same ID, so an acknowledged tip does not
        // stay pending.
        if (getPendingTip() == tipId) {
            setPendingTip(null)
        }
    }

    override fun getPendingTip(): String? {
        return keyValueStore.getString(KEY_DID_YOU_KNOW_PENDING_TIP)
    }

    /**
     * Null removes the key instead of writing a value.
     */
    override fun setPendingTip(tip: String?) {
        if (tip == null) {
            keyValueStore.remove(KEY_DID_YOU_KNOW_PENDING_TIP)
            return
        }
        keyValueStore.putString(KEY_DID_YOU_KNOW_PENDING_TIP, tip)
    }

    /**
     * Combines the count of "later" choices, the time of the latest one and the store-opened flag.
     */
    override fun getPremiumWatchBandGiftState(): PremiumWatchBandGiftState {
        return PremiumWatchBandGiftState(
            laterCount = keyValueStore.getInt(KEY_PREMIUM_WATCH_BAND_GIFT_LATER_COUNT, 0),
            lastActionMs = keyValueStore.getLong(KEY_PREMIUM_WATCH_BAND_GIFT_LAST_LATER_TIME, 0L),
            storeOpened = keyValueStore.getBoolean(KEY_PREMIUM_WATCH_BAND_GIFT_STORE_OPENED)
        )
    }

    override fun recordPremiumWatchBandGiftLater() {
        val next = getPremiumWatchBandGiftState().laterCount + 1
        keyValueStore.putInt(next, KEY_PREMIUM_WATCH_BAND_GIFT_LATER_COUNT)
        keyValueStore.putLong(systemTimeDataSource.now().d(), KEY_PREMIUM_WATCH_BAND_GIFT_LAST_LATER_TIME)
    }

    /**
     * Only ever set to true; nothing in this class resets it.
     */
    override fun markPremiumWatchBandGiftStoreOpened() {
        keyValueStore.putBoolean(KEY_PREMIUM_WATCH_BAND_GIFT_STORE_OPENED, true)
    }

    /**
     * These strings are the persisted keys. Changing one makes stored values unreachable, so that
     * prompt reads as count 0 and time 0 again.
     */
    companion object {
        private const val KEY_DISABLE_ADS_LAST_SHOWN_TIME = "disableAdsLastShownTime"
        private const val KEY_DISABLE_ADS_SHOW_COUNT = "disableAdsShowCount"
        private const val KEY_DID_YOU_KNOW_ACKNOWLEDGED_TIPS = "didYouKnowAcknowledgedTips"
        private const val KEY_DID_YOU_KNOW_PENDING_TIP = "didYouKnowPendingTip"
        private const val KEY_ENABLE_NOTIFICATIONS_DISMISSAL_COUNT = "enableNotificationsDismissalCount"
        private const val KEY_ENABLE_NOTIFICATIONS_LAST_ACTION_TIME = "enableNotificationsLastActionTime"
        private const val KEY_CREATOR_PROMPT_LAST_SHOWN_TIME = "facerCreatorLastShownTime"
        private const val KEY_CREATOR_PROMPT_SHOW_COUNT = "facerCreatorShowCount"
        private const val KEY_POST_LOOK_LAST_SHOWN_TIME = "postLookLastShownTime"
        /**
         * Unlike most count keys, this one has no "Show"; stored data depends on this exact
         * string.
         */
        private const val KEY_POST_LOOK_SHOW_COUNT = "postLookCount"
        private const val KEY_PREMIUM_UPSELL_LAST_SHOWN_TIME = "premiumUpsellLastShownTime"
        private const val KEY_PREMIUM_UPSELL_SHOW_COUNT = "premiumUpsellShowCount"
        private const val KEY_PREMIUM_WATCH_BAND_GIFT_LAST_LATER_TIME = "premiumWatchBandGiftLastLaterTime"
        private const val KEY_PREMIUM_WATCH_BAND_GIFT_LATER_COUNT = "premiumWatchBandGiftLaterCount"
        private const val KEY_PREMIUM_WATCH_BAND_GIFT_STORE_OPENED = "premiumWatchBandGiftStoreOpened"
        private const val KEY_RATE_APP_LAST_SHOWN_TIME = "rateFacerLastShownTime"
        private const val KEY_RATE_APP_SHOW_COUNT = "rateFacerShowCount"
        private const val KEY_PLUS_UPSELL_LAST_SHOWN_TIME = "plusUpsellLastShownTime"
        private const val KEY_PLUS_UPSELL_SHOW_COUNT = "plusUpsellShowCount"
        private const val KEY_SIGNUP_UPSELL_LAST_SHOWN_TIME = "signupUpsellLastShownTime"
        private const val KEY_SIGNUP_UPSELL_SHOW_COUNT = "signupUpsellShowCount"
        private const val KEY_SOCIAL_FOLLOW_LAST_PROMPT_SHOWN_TIME = "socialFollowLastPromptShownTime"
        private const val KEY_SOCIAL_FOLLOW_SHOWN_PROMPTS = "socialFollowShownPrompts"
        private const val KEY_WATCHFACE_SUGGESTIONS_LAST_SHOWN_TIME = "watchfaceSuggestionsLastShownTime"
        private const val KEY_WATCHFACE_SUGGESTIONS_SHOW_COUNT = "watchfaceSuggestionsCount"
        private const val KEY_WATCH_BANDS_LAST_SHOWN_TIME = "watchBandsLastShownTime"
        private const val KEY_WATCH_BANDS_SHOW_COUNT = "watchBandsShowCount"
        private const val KEY_WELCOME_LAST_SHOWN_TIME = "welcomeToFacerLastShownTime"
        private const val KEY_WELCOME_SHOW_COUNT = "welcomeToFacerShowCount"
    }
}
