package com.ralvevan.facerrel.lib.engine.style

import android.content.Context
import com.ralvevan.facerrel.lib.engine.style.data.ThemeStyle
import com.ralvevan.facerrel.lib.engine.style.data.ThemeStyleOption
import com.ralvevan.facerrel.lib.engine.style.data.parsing.ThemeStyleParser
import org.json.JSONArray
import com.ralvevan.facerrel.lib.engine.legacy.RenderEnvironment
import com.ralvevan.facerrel.lib.sync.local.settings.SettingsCache
import unnamed.JsonAdapterRegistry
import unnamed.WatchSettings

/**
 * A utility object for looking up and parsing [ThemeStyle] objects.
 */
object ThemeStyleLookup {

    /**
     * @return any [ThemeStyle] configurations supported by the given [optionsJson].
     */
    fun parseOptions(androidContext: Context, optionsJson: JSONArray, watchfaceID: String): List<ThemeStyle>? {

        // Construct a new ThemeStyleParser, which will handle the parsing of the provided JSON data
        // into a list of ThemeStyle configuration instances.
        val parser = ThemeStyleParser(JsonAdapterRegistry.mapper)

        // Read the generated style setting, relative to the given watchface.
        SettingsCache.getLocalSetting(androidContext, WatchSettings.themeSetting(watchfaceID, "generated").name)

        // Parse and return the result.
        return parser.parseOptionsJson(optionsJson.toString())
    }

    /**
     * Attempts to resolve a [ThemeStyleOption] instance from the given parameters
     */
    fun findOption(watchfaceID: String, styleID: String, optionID: String, renderEnvironment: RenderEnvironment): ThemeStyleOption? {
        // Returns null when the watchface has no styles, no style has the given ID, or no option
        // matches. With duplicate uids the first match wins.
        return renderEnvironment.getThemeStyles(watchfaceID)
            ?.find { it.uid == styleID }
            ?.options?.find { it.uid == optionID }
    }
}
