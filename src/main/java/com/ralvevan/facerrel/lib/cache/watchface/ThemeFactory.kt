package com.ralvevan.facerrel.lib.cache.watchface

import android.content.Context
import android.support.annotation.WorkerThread
import com.ralvevan.facerrel.lib.engine.theme.AsyncThemeConfiguration
import com.ralvevan.facerrel.lib.engine.theme.ThemeConfiguration
import com.ralvevan.facerrel.lib.engine.theme.ThemeProperty
import com.ralvevan.facerrel.lib.engine.theme.parse.WatchfaceThemeJsonParser

/**
 * Static utility class for constructing new instances of watchface themes.
 */
object ThemeFactory {

    /**
     * Synchronously load the theme configuration for the given ID and return the resulting
     * themes.
     *
     * @param context
     * @param watchfaceID The ID of the watchface object to query for.
     * @return A new ThemeConfiguration object for a given watchface.
     */
    @WorkerThread
    fun loadThemeConfiguration(context: Context, watchfaceID: String): ThemeConfiguration<String>? {
        // Null when the context is gone or no component data could be read.
        val jsonArray = WatchfaceDataExtractComponentOperation(context, WatchfaceDataExtractComponentOperation.WatchfaceComponent.THEME).execute(watchfaceID)

        val themePropertyArray = ArrayList<ThemeProperty<String>>()
        if (jsonArray != null) {
            // Entries that are not JSON objects, or that the parser rejects, are skipped silently,
            // so the configuration may hold fewer properties than the array has entries.
            for (i in 0..jsonArray.length() - 1) {
                val jsonObject = jsonArray.optJSONObject(i)
                if (jsonObject != null) {
                    val property = WatchfaceThemeJsonParser().parseProperty(jsonObject)
                    if (property != null) {
                        themePropertyArray.add(property)
                    }

                }
            }
        }

        // A configuration is always returned, with an empty property list if nothing was found, so
        // this method never actually returns null.
        val configuration = AsyncThemeConfiguration(context, watchfaceID)
        configuration.initializeWithProperties(themePropertyArray)

        return configuration
    }
}
