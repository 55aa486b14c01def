/*
 * Keeps each featured popup's display history in a key-value store, so callers can tell when each
 * popup was last shown and how often. Each popup has a read method and a mark method. The read
 * method builds a FeaturedPopupState from a last-shown epoch-millisecond timestamp and a show
 * count. The mark method reads that state, adds one to the count and writes the count back with
 * the current time. Missing keys read as 0, so a popup that was never shown reports time 0 and
 * count 0. The rate popup differs: it stores only a presence flag.
 */
package unnamed

/**
 * Both stores are injected, and every timestamp written here comes from systemTimeDataSource.
 */
internal class UpsellTimingStore(
    private val keyValueStore: KeyValueStore,
    private val systemTimeDataSource: SystemTimeDataSource
) : FeaturedPopupRepository {
    override fun signupUpsell(): FeaturedPopupState =
        FeaturedPopupState(
            lastShownTime = keyValueStore.getLong("signupUpsellLastShownTime", 0L),
            showCount = keyValueStore.getInt("signupUpsellShowCount", 0),
        )

    /**
     * Reads the count through signupUpsell() before writing. On a fresh store the first call
     * therefore saves count 1 (0 + 1) with the current time, and a second call saves 2.
     */
    override fun markSignupUpsellShown() {
        val newShowCount = signupUpsell().showCount + 1
        val currentTime = systemTimeDataSource.now().toEpochMilliseconds()

        // The put methods take the value first and the key second, the reverse of the getters, so
        // swapping the arguments would still compile.
        keyValueStore.putLong(currentTime, "signupUpsellLastShownTime")
        keyValueStore.putInt(newShowCount, "signupUpsellShowCount")
    }

    override fun premiumUpsell(): FeaturedPopupState =
        FeaturedPopupState(
            lastShownTime = keyValueStore.getLong("premiumUpsellLastShownTime", 0L),
            showCount = keyValueStore.getInt("premiumUpsellShowCount", 0),
        )

    /**
     * Follows the same read-increment-write sequence as markSignupUpsellShown, under the premium
     * keys.
     */
    override fun markPremiumUpsellShown() {
        val newShowCount = premiumUpsell().showCount + 1
        val currentTime = systemTimeDataSource.now().toEpochMilliseconds()

        keyValueStore.putLong(currentTime, "premiumUpsellLastShownTime")
        keyValueStore.putInt(newShowCount, "premiumUpsellShowCount")
    }

    override fun plusUpsell(): FeaturedPopupState {
        return FeaturedPopupState(
            lastShownTime = keyValueStore.getLong("plusUpsellLastShownTime", 0L),
            showCount = keyValueStore.getInt("plusUpsellShowCount", 0),
        )
    }

    override fun markPlusUpsellShown() {
        val newShowCount = plusUpsell().showCount + 1
        val currentTime = systemTimeDataSource.now().toEpochMilliseconds()

        keyValueStore.putLong(currentTime, "plusUpsellLastShownTime")
        keyValueStore.putInt(newShowCount, "plusUpsellShowCount")
    }

    /**
     * Rate keeps no timestamp, so lastShownTime is -1. The count is 1 once the flag key exists, else 0.
     */
    override fun rateState(): FeaturedPopupState {
        return FeaturedPopupState(
            lastShownTime = -1,
            showCount = if (keyValueStore.contains("rateAlreadyDisplayed")) 1 else 0,
        )
    }

    /**
     * rateState checks only whether this key exists, so the stored true value itself is never read
     * back here.
     */
    override fun markRateDisplayed() {
        keyValueStore.putBoolean("rateAlreadyDisplayed", true)
    }

    override fun editProfile(): FeaturedPopupState {
        return FeaturedPopupState(
            lastShownTime = keyValueStore.getLong("editProfileLastShownTime", 0L),
            showCount = keyValueStore.getInt("editProfileShowCount", 0),
        )
    }

    override fun markEditProfileShown() {
        val newShowCount = editProfile().showCount + 1
        val currentTime = systemTimeDataSource.now().toEpochMilliseconds()

        keyValueStore.putLong(currentTime, "editProfileLastShownTime")
        keyValueStore.putInt(newShowCount, "editProfileShowCount")
    }

    /**
     * The count key here is watchfaceSuggestionsCount, without "Show". The mark method below must
     * use the same key, or the count would restart from 0.
     */
    override fun watchfaceSuggestions(): FeaturedPopupState {
        return FeaturedPopupState(
            lastShownTime = keyValueStore.getLong("watchfaceSuggestionsLastShownTime", 0L),
            showCount = keyValueStore.getInt("watchfaceSuggestionsCount", 0),
        )
    }

    override fun markWatchfaceSuggestionsShown() {
        val newShowCount = watchfaceSuggestions().showCount + 1
        val currentTime = systemTimeDataSource.now().toEpochMilliseconds()

        keyValueStore.putLong(currentTime, "watchfaceSuggestionsLastShownTime")
        keyValueStore.putInt(newShowCount, "watchfaceSuggestionsCount")
    }

    /**
     * The count key is postLookCount, following the same naming as the watchface keys rather than
     * the ShowCount pattern.
     */
    override fun postLook(): FeaturedPopupState {
        return FeaturedPopupState(
            lastShownTime = keyValueStore.getLong("postLookLastShownTime", 0L),
            showCount = keyValueStore.getInt("postLookCount", 0),
        )
    }

    override fun markPostLookShown() {
        val newShowCount = postLook().showCount + 1
        val currentTime = systemTimeDataSource.now().toEpochMilliseconds()

        keyValueStore.putLong(currentTime, "postLookLastShownTime")
        keyValueStore.putInt(newShowCount, "postLookCount")
    }
}
