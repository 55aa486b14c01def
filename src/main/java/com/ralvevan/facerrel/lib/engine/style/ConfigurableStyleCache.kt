package com.ralvevan.facerrel.lib.engine.style

import android.content.Context
import androidx.annotation.Keep
import com.ralvevan.facerrel.lib.engine.style.data.ThemeStyle
import android.util.Log
import com.ralvevan.facerrel.lib.sync.local.settings.ImmutableSettingSyncEvent
import com.ralvevan.facerrel.lib.sync.local.settings.SettingsCache
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import java.sql.Timestamp
import java.util.Optional
import unnamed.JsonAdapterRegistry
import unnamed.ThemeStyleDefaults
import unnamed.WatchSettings

/**
 * A cache for saving/persisting the state of configurable [ThemeStyle] objects.
 */
object ConfigurableStyleCache {

    /**
     * A lightweight class for keying and transforming properties from a [ThemeStyle], for
     * use within the [ConfigurableStyleCache].
     */
    internal class StyleKey(watchfaceID: String, styleID: String) {
        val key = WatchSettings.themeSetting(watchfaceID, styleID)

        /**
         * Using the shared JSON mapper, fetch an adapter for the purpose of (de)serializing
         * the [LegacyThemePropertyValue] object.
         */
        private val legacyFormatAdapter: JsonAdapter<LegacyThemePropertyValue>? =
            JsonAdapterRegistry.mapper
                .adapter(LegacyThemePropertyValue::class.java)

        /**
         * Emits null when the setting is not a String or its JSON does not yield an ID, so
         * subscribers see "no option" rather than an error.
         */
        val legacyIds = SettingsCache.observable
            .filter { it.first == key.name }
            .map { Optional.ofNullable(legacyFormatToId(it.second.value as? String)) }

        /**
         * Transform the provided [optionID] into a valid JSON string for storage.
         */
        fun toLegacyJson(optionID: String): String? {
            // Without an adapter no JSON can be built, so this and legacyFormatToId both return
            // null.
            val adapter = legacyFormatAdapter ?: return null
            return try {
                // Only the ID carries meaning. The other three fields are fixed placeholders,
                // needed because the adapter rejects the object if any of them is missing.
                adapter.toJson(LegacyThemePropertyValue(
                    id = optionID,
                    value = "#FFFFFF",
                    type = "COLOR",
                    defaultValue = "#FFFFFF"
                ))
            } catch (e: Throwable) {
                Log.w("KotlinUtil", "Unable to safeInvoke callable [$adapter]", e)
                null
            }
        }

        /**
         * Transform the provided [json] into a valid option ID for use, if supported/valid.
         */
        fun legacyFormatToId(json: String?): String? {
            val adapter = legacyFormatAdapter
            if (adapter != null && json != null) {
                return try {
                    // Malformed JSON or a missing field throws inside the adapter. That becomes
                    // null here, so callers cannot tell a corrupt value from an absent one.
                    adapter.fromJson(json)?.id
                } catch (e: Throwable) {
                    Log.w("KotlinUtil", "Unable to safeInvoke callable [$adapter]", e)
                    null
                }
            }
            return null
        }
    }

    /**
     * The legacy JSON format in which the option ID of a style is persisted as a setting value.
     */
    @JsonClass(generateAdapter = true)
    @Keep
    data class LegacyThemePropertyValue(
        val id: String,
        val value: String,
        val type: String,
        val defaultValue: String
    )

    /**
     * For each [ThemeStyle] from the given [styles] that has no persisted option yet, the
     * [ThemeStyle.uid] resolved via [ThemeStyleDefaults.defaultOption] (if any) will be saved/persisted
     * using the provided [context].
     */
    fun saveStyles(context: Context, watchfaceID: String, styles: List<ThemeStyle>) {
        styles.forEach { cachedStyle ->

            // Prepare a new StyleKey instance for this style-setting
            val uid = cachedStyle.uid
            val key = StyleKey(
                watchfaceID = watchfaceID,
                styleID = uid,
            )

            // Prepare, resolve and persist an updated style option, if necessary/allowed.
            val resolved = ThemeStyleDefaults.defaultOption(cachedStyle).uid
            // Writes only when neither the stored setting nor the in-memory cached value holds a
            // parseable option ID, and the style resolves to an ID. An option already chosen is
            // never overwritten, while an unreadable or malformed value counts as unset and gets
            // replaced.
            if (key.legacyFormatToId(SettingsCache.getLocalSetting(context, key.key.name).value) == null
                && resolved != null) {
                    key.toLegacyJson(resolved)?.let { json ->
                        SettingsCache.update(context, ImmutableSettingSyncEvent(key.key.name, Timestamp(System.currentTimeMillis()), json))
                    }
            }
        }
    }
}
