/*
 * Stores app state as a set of UserAppStateValue entries, encoded as one JSON string under
 * "userAppStateKey" in keyValueStore, and keeps the premium icon location separately in an
 * in-memory data source. All reads go through getUserAppState, which decodes that JSON or falls
 * back to an empty PrefsUtils. addValue and removeByValue read the whole set, change it and write
 * it back through saveUserAppState. migrateLegacyState moves old separate preference keys into the
 * JSON and deletes them, or else writes a version key.
 */
package unnamed

import co.touchlab.kermit.Logger
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class UserAppStateStore(
  @JvmField val keyValueStore: KeyValueStore,
  @JvmField val premiumIconLocationDataSource: InMemoryDataSource<PremiumIconLocation>,
  @JvmField val logger: Logger,
) : UserAppStateRepository {

  /**
   * Each call overwrites the stored JSON with the full encoded state; nothing is merged with what
   * was there.
   */
  fun saveUserAppState(userAppState: PrefsUtils) {
    val userAppStateJson = Json.encodeToString(userAppState)
    logger.d { "📦 Storing new UserAppState:\n$userAppStateJson" }
    keyValueStore.putString("userAppStateKey", userAppStateJson)
  }

  override suspend fun setPremiumIconLocation(location: PremiumIconLocation) {
    premiumIconLocationDataSource.setData(location)
  }

  override fun migrateLegacyState() {
    // If legacy onboarding keys exist, migrate all legacy key-values
    val hasOnboarded = keyValueStore.contains("isOnboardingShown")
    val firstAppOpen = keyValueStore.contains("isFirstAppOpen")
    // Either legacy key starts migration, and this branch returns without writing
    // userAppStateVersion.
    if (hasOnboarded || firstAppOpen) {
      // Old keys map to new names: shouldShowSyncTutorial is the inverse of doNotShowSyncTutorial,
      // and didShowOnboardingPremiumUpsell is taken from isFirstAppOpen.
      val legacyBooleans =
        mapOf(
          "didUserExperienceCrash" to keyValueStore.getBoolean("pref_has_crashed"),
          "didUserSeeInterstitialAd"
            to keyValueStore.getBoolean("didShowInterstitialAd"),
          "didShowOnboardingPremiumUpsell"
            to keyValueStore.getBoolean("isFirstAppOpen"),
          "didUserSeeEditProfile"
            to keyValueStore.getBoolean("didShowEditProfile"),
          "didShowDrawerMenu" to keyValueStore.getBoolean("didShowDrawerMenu"),
          "shouldShowSyncTutorial"
            to !keyValueStore.getBoolean("doNotShowSyncTutorial"),
          "didRestoreBrokenTransactions"
            to keyValueStore.getBoolean("didRestoreBrokenTransactions"),
          "isOnboardingShown"
            to keyValueStore.getBoolean("isOnboardingShown"),
        )

      // Missing legacy counts are read as 0.
      val legacyToleratedInts =
        mapOf(
          "totalSyncCount" to keyValueStore.getInt("pref_sync_count", 0),
          "totalSessionCount" to keyValueStore.getInt("sessionCount", 0),
        )

      // Gather non-null boolean values
      val booleanPairs = legacyBooleans
        .mapNotNull { (key, value) ->
          UserAppStateValue.booleanValueFactories[key]?.invoke(value)
        }

      // Gather non-null int values
      val intPairs = legacyToleratedInts
        .mapNotNull { (key, value) ->
          UserAppStateValue.intValueFactories[key]?.invoke(value)
        }

      // Keys with no entry in the factory maps are dropped by mapNotNull, and the saved set
      // replaces any stored state.
      saveUserAppState(
        PrefsUtils(
          (intPairs + booleanPairs).toSet(),
        ),
      )

      // Cleanup
      keyValueStore.remove("pref_sync_count")
      // Removal comes after the save, so the legacy keys are still present if encoding throws.
      keyValueStore.remove("sessionCount")
      keyValueStore.remove("pref_has_crashed")
      keyValueStore.remove("didShowInterstitialAd")
      keyValueStore.remove("isFirstAppOpen")
      keyValueStore.remove("didShowEditProfile")
      keyValueStore.remove("didShowDrawerMenu")
      keyValueStore.remove("doNotShowSyncTutorial")
      keyValueStore.remove("didRestoreBrokenTransactions")
      keyValueStore.remove("isOnboardingShown")
      return
    }

    // Without legacy keys, the version is written once and later calls return here.
    if (keyValueStore.contains("userAppStateVersion")) {
      return
    }

    // Set the user app state version
    keyValueStore.putInt(1, "userAppStateVersion")
  }

  /**
   * Gives null when the data source holds no data, instead of reading its cache.
   */
  override fun getPremiumIconLocation(): PremiumIconLocation? {
    if (premiumIconLocationDataSource.hasData()) {
      return premiumIconLocationDataSource.getCachedData().data
    }
    return null
  }

  override fun addValue(newValue: UserAppStateValue) {
    val values = getUserAppState().userAppStateValues.toMutableSet()
    // if the value is already in the set, do nothing
    for (value: UserAppStateValue in values) {
      // Uses UserAppStateValue equality, so an identical entry leaves storage untouched, while the
      // same key with a different value is replaced below.
      val exists = value == newValue
      logger.d {
        "📦 Checking equality. Existing key: ${value.key}, existing value: $value " +
          "vs New value: $newValue, evaluates to = $exists"
      }
      if (exists) {
        logger.d {
          "📦 UserAppState value already exists, not adding new value: $newValue"
        }
        return
      }
    }

    // Remove the previous value, if it exists
    values.removeAll { it.key == newValue.key }

    // Add the new value
    values.add(newValue)

    // For example, stored {A=true} plus A=false finds no equal entry, drops A=true by key, adds
    // A=false and saves.
    saveUserAppState(PrefsUtils(values))
  }

  override fun removeByValue(targetValue: String) {
    val values = getUserAppState().userAppStateValues.toMutableSet()
    // targetValue is matched against keys, and the state is rewritten even when nothing matched.
    values.removeAll { it.key == targetValue }
    saveUserAppState(PrefsUtils(values))
  }

  override fun getUserAppState(): PrefsUtils {
    // A missing key or a JSON null gives an empty state, but malformed JSON throws from
    // decodeFromString.
    val payload = keyValueStore.getString("userAppStateKey") ?: return PrefsUtils(emptySet())
    return Json.decodeFromString<PrefsUtils?>(payload) ?: PrefsUtils(emptySet())
  }
}
