/*
 * Adapts a remote config repository to RemoteKeyValueStore. It reads values directly, collects the
 * "toggle_" keys from both caches, and performs a one-time blocking fetch and activate. Before
 * fetching, awaitTasks lazily runs initializeDefaults. That step starts a task applying fetch
 * settings and a task loading XML defaults into the defaults cache, then waits briefly on both.
 * The activated and fetched flags are set together only after a successful fetch. Once set, later
 * calls complete immediately.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.IOException
import java.util.HashMap
import java.util.TreeSet
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class RemoteConfigDataSource(val firebaseRemoteConfig: RemoteConfigRepository) : RemoteKeyValueStore {
    /**
     * Either flag being true makes fetchAndActivate skip all work, so a successful fetch happens
     * at most once per instance.
     */
    var activated: Boolean = false
    var fetched: Boolean = false
    /**
     * Both tasks stay null until initializeDefaults runs; awaitTasks treats either being null as
     * not yet initialized.
     */
    var fetchTask: Task<Void?>? = null
    var defaultsTask: Task<Void?>? = null

    override fun getBoolean(key: String): Boolean = firebaseRemoteConfig.getBoolean(key)

    override fun getToggleKeys(): List<String> {
        val configValues = firebaseRemoteConfig.valueReader
        val returnSet = TreeSet<String>()
        val activatedAllConfig = ConfigValueReader.configsFromCache(configValues.activatedCache)
        if (activatedAllConfig != null) {
            // Only keys starting with "toggle_" are taken from each cache; a cache that yields
            // null config is skipped.
            val temp = ConfigValueReader.keysByPrefix("toggle_", activatedAllConfig).toList()
            returnSet.addAll(temp)
        }
        val fetchedAllConfig = ConfigValueReader.configsFromCache(configValues.fetchedCache)
        if (fetchedAllConfig != null) {
            val temp2 = ConfigValueReader.keysByPrefix("toggle_", fetchedAllConfig).toList()
            returnSet.addAll(temp2)
        }
        // The TreeSet returns keys sorted and deduplicated, e.g. activated {toggle_b, toggle_a}
        // plus fetched {toggle_b, toggle_c} gives [toggle_a, toggle_b, toggle_c].
        return returnSet.toList()
    }

    override fun fetchAndActivate(
        onComplete: OnActivatedCallback,
        onFailure: OnActivationFailedCallback
    ) {
        // onComplete runs synchronously on the caller's thread here and on success.
        if (activated || fetched) {
            onComplete()
            return
        }
        try {
            // Settings and defaults must be in place before fetching; a 2-second wait timing out
            // inside also lands in the TimeoutException handler.
            awaitTasks()
            val fetchAndActivateTask = firebaseRemoteConfig.fetchAndActivate()
            // Tasks.await blocks the calling thread for up to 17 seconds.
            Tasks.await(fetchAndActivateTask, 17L, TimeUnit.SECONDS)
            activated = true
            fetched = true
            onComplete()
        } catch (e: TimeoutException) {
            Log.e("FirebaseRemoteKeyValueDataSource", "fetchAndActivate timed out", e)
            onFailure()
        } catch (ex: Exception) {
            Log.e("FirebaseRemoteKeyValueDataSource", "fetchAndActivate failed", ex)
            onFailure()
        }
    }

    fun awaitTasks() {
        // If either task is missing, both are recreated.
        if (fetchTask == null || defaultsTask == null) {
            initializeDefaults()
        }
        val localFetchTask = fetchTask ?: throw IllegalArgumentException("Required value was null.")
        val localDefaultsTask = defaultsTask ?: throw IllegalArgumentException("Required value was null.")
        // The two waits run one after the other, so this can block for up to 4 seconds in total.
        Tasks.await(localFetchTask, 2L, TimeUnit.SECONDS)
        Tasks.await(localDefaultsTask, 2L, TimeUnit.SECONDS)
    }

    fun initializeDefaults() {
        // Set settings
        val settingsBuilder = RemoteConfigSettings.Builder().apply {
            fetchTimeoutInSeconds = 60L
            minimumFetchIntervalInSeconds = com.google.firebase.remoteconfig.internal.c.j
        }.apply {
            // The second apply overrides the first, so the final settings are a one-hour minimum
            // fetch interval and a 15-second fetch timeout.
            val interval = 60 * 60L
            if (interval < 0L) {
                throw IllegalArgumentException(
                    MessageFormatter.surround(
                        interval,
                        "Minimum interval between fetches has to be a non-negative number. ",
                        " is an invalid argument"
                    )
                )
            }
            minimumFetchIntervalInSeconds = interval
            fetchTimeoutInSeconds = 15 * 1L
        }
        val configSettings = RemoteConfigSettings(settingsBuilder)
        val config = firebaseRemoteConfig
        // The settings are applied asynchronously on the repository's executor; awaitTasks waits
        // on this task.
        fetchTask = Tasks.call(config.executor, SettingsApplier(config, configSettings))

        // Load the default values from XML
        val context: Context = config.context
        // Entries parsed before a null resources object or a parse error are still applied below,
        // so the map may be partial or empty.
        val defaults = HashMap<String, String>()
        try {
            val resources: Resources? = context.resources
            if (resources == null) {
                Log.e(
                    "FirebaseRemoteConfig",
                    "Could not find the resources of the current context while trying to set defaults from an XML."
                )
            } else {
                val xml: XmlPullParser = resources.getXml(R.xml.remote_config_defaults)
                var eventType = xml.eventType
                var tagName: String? = null
                var key: String? = null
                var value: String? = null
                // START_TAG remembers the tag name, TEXT under "key" or "value" stores the text,
                // and the end of an "entry" commits the pair. For example, an entry with key k and
                // value v yields defaults["k"] = "v".
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        tagName = xml.name
                    } else if (eventType == XmlPullParser.END_TAG) {
                        // An entry missing its key or value is logged and skipped; resetting both
                        // keeps a half-filled pair from leaking into the next entry.
                        if (xml.name == "entry") {
                            if (key != null && value != null) {
                                defaults[key] = value
                            } else {
                                Log.w(
                                    "FirebaseRemoteConfig",
                                    "An entry in the defaults XML has an invalid key and/or value tag."
                                )
                            }
                            key = null
                            value = null
                        }
                        // Clearing the tag on every end tag stops whitespace text between tags
                        // from overwriting key or value.
                        tagName = null
                    } else if (eventType == XmlPullParser.TEXT && tagName != null) {
                        // A second key or value text inside one entry overwrites the first; a
                        // repeated key in a later entry replaces the earlier value in the map.
                        when (tagName) {
                            "key" -> key = xml.text
                            "value" -> value = xml.text
                            else -> Log.w(
                                "FirebaseRemoteConfig",
                                "Encountered an unexpected tag while parsing the defaults XML."
                            )
                        }
                    }
                    eventType = xml.next()
                }
            }
        } catch (e: XmlPullParserException) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
        } catch (e: IOException) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
        }

        val task: Task<Void?> = run {
            // If the map cannot become JSON, an already completed task is used, so awaitTasks does
            // not wait on defaults.
            val container: com.google.firebase.remoteconfig.internal.b = try {
                val builder = com.google.firebase.remoteconfig.internal.b.c()
                builder.a = JSONObject(defaults as Map<*, *>)
                builder.a()
            } catch (e: JSONException) {
                Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e)
                return@run Tasks.forResult<Void?>(null)
            }
            // The container is stored in the defaults cache, and the continuation runs on the same
            // thread once the put succeeds.
            config.defaultsCache.put(container).onSuccessTask(SameThreadExecutor.INSTANCE, DefaultsAppliedContinuation())
        }
        defaultsTask = task
    }

    override fun getLong(key: String): Long = firebaseRemoteConfig.getLong(key)

    /**
     * Unlike getBoolean and getLong, strings are read through the repository's valueReader.
     */
    override fun getString(key: String): String = firebaseRemoteConfig.valueReader.getString(key)
}
