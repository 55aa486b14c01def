package unnamed

import android.content.Context
import kotlinx.serialization.json.Json

/**
 * Where the environment setting is kept: the backend as FeatureConfig JSON under
 * "ParseConfigurationKey" and the pre-live flag under "PreLiveContentKey". The environment
 * repositories write it; the program start reads it to point the Parse client and the API
 * clients at the chosen server.
 */
class FacerEnvironmentDataSource(context: Context) {
    val settings = Settings(context.applicationContext.getSharedPreferences("FacerEnvironment", Context.MODE_PRIVATE))

    /** The stored environment; with nothing stored, FeatureConfig.DEFAULT. */
    fun getEnvironment(): EnvironmentConfig {
        val stored = settings.getString("ParseConfigurationKey")
        return EnvironmentConfig(
            if (stored != null) Json.decodeFromString(FeatureConfig.serializer(), stored) else FeatureConfig.DEFAULT,
            settings.getBoolean("PreLiveContentKey"),
        )
    }

    class Settings(private val prefs: android.content.SharedPreferences) {
        fun getString(key: String): String? = prefs.getString(key, null)

        fun getBoolean(key: String): Boolean = prefs.getBoolean(key, false)

        fun putString(key: String, value: String) = prefs.edit().putString(key, value).commit()

        fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).commit()
    }
}
