/*
 * Keeps a thread-shared in-memory cache of timestamped setting values, backed by stored JSON for
 * each setting, and publishes changes. Reads go through getOrLoadEntry, which fills the cache from
 * storage on first access. updateSetting accepts only newer values, stores them, starts a sync
 * task and emits the whole cache. Each setting's flow is derived from the shared settingsFlow by
 * filtering on its name and kept for reuse.
 */
package unnamed

import android.content.Context
import android.util.Log
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

object SettingsCache {
    @JvmField
    val settingCache = ConcurrentHashMap<String, PassThroughStringConverter>()
    @JvmField
    val settingsSubject =
        SourceObservable<Map<String, AbstractKeyValueMap<String>>>()
    @JvmField
    val settingsFlow: FlowSource<Map<String, AbstractKeyValueMap<String>>> =
        FlowSource(
            settingsSubject.publish()
        )
    /**
     * One filtered flow per setting name, created on demand by getSettingFlow.
     */
    @JvmField
    val settingFlows: ConcurrentHashMap<String, FlowSource<Pair<String, AbstractKeyValueMap<String>>>> =
        ConcurrentHashMap()

    @JvmStatic
    fun getSettingValue(context: Context, setting: Setting): String? {
        return getOrLoadEntry(context, setting.name).value.get()
    }

    @JvmStatic
    fun getOrLoadEntry(context: Context, settingName: String): PassThroughStringConverter {
        var entry: PassThroughStringConverter? = settingCache[settingName]
        if (entry == null) {
            entry = PassThroughStringConverter()
            val settingValue = PrefValue(context, "SettingsCache.$settingName").value
            if (settingValue != null) {
                // A malformed saved value is logged and leaves the entry empty instead of failing
                // the read.
                try {
                    val (timestamp, savedValue) = entry.parse(settingValue)
                    entry.lastSyncTime.set(timestamp)
                    entry.value.set(savedValue)
                } catch (ex: Throwable) {
                    Log.w(
                        TimestampedSetting::class.java.simpleName,
                        "Unable to load saved setting due to Exception; aborting.",
                        ex
                    )
                }
            }
            // If another thread cached an entry for this name in the meantime, that entry wins and
            // this one is dropped, so all callers share one entry per name.
            entry = settingCache.putIfAbsent(settingName, entry) ?: entry
        }
        return entry
    }

    @JvmStatic
    fun getCachedValue(setting: Setting): String? {
        val entry = settingCache[setting.name]
        return entry?.value?.get()
    }

    @JvmStatic
    fun getSettingFlow(setting: Setting): FlowSource<Pair<String, AbstractKeyValueMap<String>>> {
        val key = setting.name
        var flow: FlowSource<Pair<String, AbstractKeyValueMap<String>>>? = settingFlows[key]
        if (flow == null) {
            val filtered = settingsFlow.mapObservable(SettingKeyPredicate(key))
            ArgumentChecks.requirePositive(16, "initialCapacity")
            flow = FlowSource(BufferedObservable(filtered).publish())
            settingFlows[key] = flow
        }
        return flow
    }

    @JvmStatic
    fun updateSetting(context: Context, event: SettingEvent) {
        val key = event.name
        val entry = getOrLoadEntry(context, key)
        // Only strictly newer events apply. An equal or older timestamp leaves the value, storage
        // and subscribers untouched.
        if (entry.currentTimestamp().before(event.timestamp)) {
            entry.value.set(event.value)
            entry.lastSyncTime.set(event.timestamp)
            val storageKey = "SettingsCache.$key"
            val dataValue = PrefValue(context, storageKey)
            val timestamp = entry.currentTimestamp()
            val currentValue = entry.value.get()
            // A null value is kept in memory but not written, so the stored JSON keeps the
            // previous value.
            if (currentValue != null) {
                val savedValue = timestamp to currentValue
                val savedJson = JSONObject()
                savedJson.put("timestamp", savedValue.first.toString())
                savedJson.put("value", savedValue.second)
                dataValue.set(savedJson.toString())
            }
            TaskRunner(
                SettingSyncTask(
                    key,
                    context
                ),
                SettingSyncCallback(),
                null
            ).execute()
            // Subscribers receive the whole cache map, not just the changed entry.
            settingsSubject.emit(settingCache)
        }
    }
}
