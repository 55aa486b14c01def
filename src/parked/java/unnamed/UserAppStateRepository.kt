/*
 * Keeps a set of user app state values as one JSON string under "userAppStateKey", and holds a
 * session request in an in-memory source. result decodes that string on every read; setValue and
 * setLanguage edit a copy of the decoded set and write the whole set back through
 * saveUserAppState. stop moves the older one-value-per-key preferences into the set, then removes
 * them so later calls skip the migration.
 */
package unnamed

import kotlinx.serialization.builtins.nullable

class UserAppStateRepository(
    private val keyValueStore: KeyValueStore3,
    private val premiumIconLocationDataSource: InMemoryDataSource,
    private val logger: Logger4
) : DictationSession {
    /**
     * Only holds the request in memory; nothing is written to the key-value store.
     */
    override suspend fun process(be: SessionRequest) {
        premiumIconLocationDataSource.setData(be)
    }

    override val currentStatus: SessionRequest?
        get() {
            // Null until the data source reports data, such as after process.
            if (premiumIconLocationDataSource.hasData()) {
                return premiumIconLocationDataSource.getCachedData().value as SessionRequest?
            }
            return null
        }

    override fun stop() {
        // Runs only while either legacy marker key exists; both are removed at the end, so a later
        // call takes the else branch instead.
        if (keyValueStore.contains("isFirstAppOpen") || keyValueStore.contains(
                "isOnboardingShown"
            )
        ) {
            // Each legacy value is wrapped by the factory registered under its new key; a missing
            // factory skips that value, and the set keeps one copy of equal values.
            val currentStates = mutableSetOf<UserAppStateValue>()

            // migrate the legacy single-key values into the user app state
            UserAppStateValue.Companion.getIntValueFactories()["totalSyncCount"]?.invoke(
                keyValueStore.getInt(
                    "pref_sync_count",
                    0
                )
            )?.let {
                currentStates.add(it)
            }
            // A missing legacy count is read as 0, so it still yields a value rather than being
            // skipped.
            UserAppStateValue.Companion.getIntValueFactories()["totalSessionCount"]?.invoke(
                keyValueStore.getInt(
                    "sessionCount",
                    0
                )
            )?.let {
                currentStates.add(it)
            }
            UserAppStateValue.Companion.getBooleanValueFactories()["didUserExperienceCrash"]?.invoke(
                keyValueStore.getBoolean(
                    "pref_has_crashed"
                )
            )?.let {
                currentStates.add(it)
            }
            UserAppStateValue.Companion.getBooleanValueFactories()["didUserSeeInterstitialAd"]?.invoke(
                keyValueStore.getBoolean(
                    "didShowInterstitialAd"
                )
            )?.let {
                currentStates.add(it)
            }
            // The premium upsell flag is taken from isFirstAppOpen, one of the two keys that
            // triggered this migration.
            UserAppStateValue.Companion.getBooleanValueFactories()["didShowOnboardingPremiumUpsell"]?.invoke(
                keyValueStore.getBoolean(
                    "isFirstAppOpen"
                )
            )?.let {
                currentStates.add(it)
            }
            UserAppStateValue.Companion.getBooleanValueFactories()["didUserSeeEditProfile"]?.invoke(
                keyValueStore.getBoolean(
                    "didShowEditProfile"
                )
            )?.let {
                currentStates.add(it)
            }
            UserAppStateValue.Companion.getBooleanValueFactories()["didShowDrawerMenu"]?.invoke(
                keyValueStore.getBoolean(
                    "didShowDrawerMenu"
                )
            )?.let {
                currentStates.add(it)
            }
            // The legacy key has the opposite meaning, so it is negated: doNotShowSyncTutorial
            // true gives shouldShowSyncTutorial false.
            UserAppStateValue.Companion.getBooleanValueFactories()["shouldShowSyncTutorial"]?.invoke(
                !keyValueStore.getBoolean(
                    "doNotShowSyncTutorial"
                )
            )?.let {
                currentStates.add(it)
            }
            UserAppStateValue.Companion.getBooleanValueFactories()["didRestoreBrokenTransactions"]?.invoke(
                keyValueStore.getBoolean(
                    "didRestoreBrokenTransactions"
                )
            )?.let {
                currentStates.add(it)
            }
            UserAppStateValue.Companion.getBooleanValueFactories()["isOnboardingShown"]?.invoke(
                keyValueStore.getBoolean(
                    "isOnboardingShown"
                )
            )?.let {
                currentStates.add(it)
            }

            // The new set is written before any legacy key is removed, so no legacy value is
            // deleted before its migrated copy is stored.
            saveUserAppState(AppStateKeys(currentStates))

            // now we delete the old stuff
            keyValueStore.remove("pref_sync_count")
            keyValueStore.remove("sessionCount")
            keyValueStore.remove("pref_has_crashed")
            keyValueStore.remove("didShowInterstitialAd")
            keyValueStore.remove("isFirstAppOpen")
            keyValueStore.remove("didShowEditProfile")
            keyValueStore.remove("didShowDrawerMenu")
            keyValueStore.remove("doNotShowSyncTutorial")
            keyValueStore.remove("didRestoreBrokenTransactions")
            keyValueStore.remove("isOnboardingShown")
        } else if (!keyValueStore.contains("userAppStateVersion")) {
            // nothing to migrate, only record the state version
            keyValueStore.putInt(1, "userAppStateVersion")
        }
    }

    private fun saveUserAppState(
        userAppState: AppStateKeys
    ) {
        // The whole set is re-encoded and overwrites the previous string, so every save replaces
        // all stored values.
        val encoded = JsonCodec.instance.encodeToString(
            serializer = AppStateKeys.Companion.serializer(),
            value = userAppState
        )
        // The full encoded state is logged only when the logger's minimum severity admits Debug.
        if (logger.config.minSeverity <= LogLevel.Debug) {
            logger.processLog(LogLevel.Debug, logger.tag, "📦 Storing new UserAppState:\n$encoded", null)
        }
        keyValueStore.putString(
            "userAppStateKey",
            encoded
        )
    }

    override val result: AppStateKeys
        get() {
            val raw = keyValueStore.getString("userAppStateKey")
            // A missing key and a stored JSON null both give an empty set; malformed JSON is not
            // caught here, so the decoding exception propagates to the caller.
            val userAppStateSet = raw?.let {
                JsonCodec.instance.decodeFromString(
                    AppStateKeys.Companion.serializer().nullable,
                    it
                )
            }
            if (userAppStateSet != null) {
                return userAppStateSet
            } else {
                return AppStateKeys(userAppStateValues = emptySet())
            }
        }

    override fun setValue(newValue: UserAppStateValue) {
        // Works on a copy of the decoded set; nothing is stored until saveUserAppState.
        val newSet = result.userAppStateValues.toMutableSet()
        for (existingUserAppStateValue in newSet) {
            if (logger.config.minSeverity <= LogLevel.Debug) {
                logger.processLog(
                    LogLevel.Debug,
                    logger.tag,
                    "📦 Checking equality. Existing key: ${existingUserAppStateValue.key}, existing value: $existingUserAppStateValue vs New value: $newValue, evaluates to = ${existingUserAppStateValue == newValue}",
                    null
                )
            }
            if (existingUserAppStateValue == newValue) {
                // same value already stored, we do nothing
                if (logger.config.minSeverity <= LogLevel.Debug) {
                    logger.processLog(
                        LogLevel.Debug,
                        logger.tag,
                        "📦 UserAppState value already exists, not adding new value: $newValue",
                        null
                    )
                }
                return
            }
        }
        // Values with the same key but different content are removed first, so the key ends with
        // one entry: replacing a stored count of 3 with 4 drops the 3.
        newSet.removeAll { it.key == newValue.key }
        newSet.add(newValue)
        saveUserAppState(AppStateKeys(userAppStateValues = newSet))
    }

    override fun setLanguage(targetValue: String) {
        // note `.toMutableSet()` makes a new set, so editing `mutableUserAppState`
        // won't edit the underlying object
        val mutableUserAppState = result.userAppStateValues.toMutableSet()
        // targetValue is compared with each value's key; every value under that key is dropped and
        // the rest saved, and an absent key still rewrites the unchanged set.
        mutableUserAppState.removeAll { it.key == targetValue }
        saveUserAppState(
            AppStateKeys(
                mutableUserAppState
            )
        )
    }
}
