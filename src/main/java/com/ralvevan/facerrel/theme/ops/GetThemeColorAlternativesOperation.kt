package com.ralvevan.facerrel.theme.ops

import android.content.Context
import android.util.Log

import com.ralvevan.facerrel.lib.engine.theme.SimpleThemeConfiguration
import com.ralvevan.facerrel.lib.engine.theme.ThemeProperty
import com.ralvevan.facerrel.lib.engine.theme.parse.WatchfaceThemeJsonParser
import com.ralvevan.facerrel.lib.file.extraction.reader.StringReader
import com.ralvevan.facerrel.lib.sync.operations.ContextBoundOperation
import com.ralvevan.facerrel.lib.utils.ColorUtils

import org.json.JSONArray
import org.json.JSONException

import java.io.File
import java.util.ArrayList

import unnamed.WatchfaceStorage

/**
 * A simple operation for generating additional theme color alternatives based on a given Watchface
 * ID and that Watchface's themeable `options.json` file, if it's available.
 *
 * @param context Your application Context.
 */
class GetThemeColorAlternativesOperation(context: Context) : ContextBoundOperation<String, List<Int>>(context) {

    /**
     * A null input returns an empty list without touching the filesystem. Any failure, such as a
     * missing file, bad JSON or a failed generation, is logged and also yields an empty list, so
     * this never throws.
     */
    override fun doWork(input: String?): List<Int> {
        var result: List<Int> = ArrayList()
        input?.let {
            try {
                // Load the legacy Watchface file.
                val filesystemManager = WatchfaceStorage.getInstance(getContext())
                val legacyWatchfaceFile = filesystemManager.faceFile(it)
                // options.json is looked up inside the legacy watchface path, which is treated as
                // a directory.
                val optionsFilePath = legacyWatchfaceFile.absolutePath + File.separator + "options.json"

                // Load this Watchface's `options.json` file as a String, if possible.
                val optionsJson = ReadFileOperation(context, StringReader()).execute(optionsFilePath) as String

                // Parse the default theme color.
                val themeColor = parseDefaultColor(optionsJson)

                // Now generate the color alternatives.
                result = GenerateColorAlternativesOperation().execute(themeColor) as List<Int>
            } catch (t: Throwable) {
                Log.w(GetThemeColorAlternativesOperation::class.java.simpleName,
                        "Encountered an Exception while attempting to load Theme Color Alternatives; returning an empty list.", t)
            }
        }
        return result
    }

    /* Parse the default theme color from options.json; -1 if none is found */
    @Throws(JSONException::class)
    private fun parseDefaultColor(optionsJson: String): Int {
        // Parse the options `JSONArray`.
        val optionsJSONArray = JSONArray(optionsJson)

        // Translate those options into ThemeProperty objects.
        val themeProperties = WatchfaceThemeJsonParser().parseProperties(optionsJSONArray)
        // Only the first COLOR property counts. If there is none, or it has no default value, -1
        // is passed to the generator as the theme color.
        return themeProperties?.firstOrNull { property -> ThemeProperty.Type.COLOR == property.type }
                ?.let {
                    SimpleThemeConfiguration.getDefaultPropertyValue(it)?.let {
                        ColorUtils.fromHexString(it)
                    }
                } ?: -1
    }
}
