package unnamed

/**
 * The user's app state: flags, counters and texts that the screens keep about this user (for
 * example whether onboarding was shown). UserAppStateStore keeps it; the class of the same name in
 * src/parked (UserAppStateRepository.kt) is another rendering of that store.
 */
interface UserAppStateRepository {
    suspend fun setPremiumIconLocation(location: PremiumIconLocation)

    fun getPremiumIconLocation(): PremiumIconLocation?

    /** Moves the values that older versions kept as single preferences into the state, once. */
    fun migrateLegacyState()

    fun addValue(newValue: UserAppStateValue)

    fun removeByValue(targetValue: String)

    fun getUserAppState(): PrefsUtils
}
