package unnamed

import android.content.Context
import android.preference.PreferenceManager

/**
 * The kind of watch the phone syncs with, as chosen in onboarding: a Wear OS (Android) watch or a
 * Samsung Tizen watch. Kept in the default preferences; Android until chosen.
 */
class PlatformTypeResolver private constructor(context: Context) {

    enum class Type {
        ANDROID,
        TIZEN,
    }

    private val prefs = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)

    fun getType(): Type = prefs.getString("prefPlatformType", null)?.let { Type.valueOf(it) } ?: Type.ANDROID

    fun setType(type: Type) {
        prefs.edit().putString("prefPlatformType", type.name).apply()
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context): PlatformTypeResolver = PlatformTypeResolver(context)
    }
}
