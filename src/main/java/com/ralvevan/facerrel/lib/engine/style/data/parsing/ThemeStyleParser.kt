/*
 * Turns options JSON into theme styles with Moshi, and writes generated color options and Tizen
 * theme messages to and from JSON. parseOptionsJson reads a polymorphic list of
 * BaseConfigurableStyle. It then maps each entry to a ThemeStyle, converting any SingleColorStyle
 * through SingleColorToThemeStyleMapper. When at least one SingleColorStyle was present, the first
 * resulting style is extended with 26 preset color options, each cloning that style's first
 * option's targets with a new color. The list adapters are built from the injected Moshi on first
 * use and reused after that.
 */
package com.ralvevan.facerrel.lib.engine.style.data.parsing

import com.ralvevan.facerrel.lib.engine.style.data.BaseConfigurableStyle
import com.ralvevan.facerrel.lib.engine.style.data.GeneratedColorOption
import com.ralvevan.facerrel.lib.engine.style.data.SingleColorStyle
import com.ralvevan.facerrel.lib.engine.style.data.SingleColorToThemeStyleMapper
import com.ralvevan.facerrel.lib.engine.style.data.ThemeStyle
import com.ralvevan.facerrel.lib.engine.style.data.ThemeStyleOption
import com.ralvevan.facerrel.lib.sync.tizen.sync.TizenThemeMessage
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.ralvevan.facerrel.lib.utils.ColorUtils


internal class ThemeStyleParser(private val moshi: Moshi) {

    /**
     * Built once on first parse. The same instance then serves every later call.
     */
    private val styleAdapter by lazy { createStyleAdapter() }
    private val generatedOptionsAdapter by lazy { createGeneratedOptionsAdapter() }

    /**
     * Adds the default color theme options to the first style.
     */
    private fun addDefaultOptionsToStyles(styles: List<ThemeStyle>): List<ThemeStyle> {
        // Cannot be empty here because this is only reached after a SingleColorStyle was mapped,
        // so the list has at least one entry.
        val legacyStyle = styles.first()
        val newOptions = createDefaultColorThemeOptions(legacyStyle)
        legacyStyle.run {
            // The result holds only this first style, so any later styles in the input are not
            // returned. Its options are the existing ones followed by the presets, in list order.
            return listOf(
                this.copy(
                    uid = uid,
                    type = type,
                    options = options.toMutableList().apply { addAll(newOptions) }
                )
            )
        }
    }

    private fun createDefaultColorThemeOptions(legacyStyle: ThemeStyle): List<ThemeStyleOption> {
        // Each option takes its name from colorToReadableName, so "#c4c4c4" becomes an option
        // named "Grey".
        return listOf(
            "#00BFF0",
            "#efeb00",
            "#00a453",
            "#18f190",
            "#38fa4f",
            "#aafa38",
            "#ff7901",
            "#eb212e",
            "#ea148c",
            "#fa38dc",
            "#b338fa",
            "#65318f",
            "#386afa",
            "#085d24",
            "#43b77a",
            "#84c99e",
            "#2bbbb3",
            "#a2611a",
            "#431461",
            "#005b7d",
            "#9c005d",
            "#ef6e7e",
            "#534741",
            "#c4c4c4",
            "#000000",
            "#ffffff",
        ).map { DefaultColorOption(name = colorToReadableName(it), colorHex = it) }
            .map {
                // Clones the targets of the legacy style's first option, so that style must have
                // at least one option. Every target in one option gets the same uid, taken from
                // the hex string. Since String.hashCode is fixed by the platform, these uids stay
                // the same across runs.
                ThemeStyleOption(
                    uid = it.name.hashCode().toString(), // Deterministic
                    name = it.name,
                    themeTargets = legacyStyle.options.first().themeTargets.map { themeTarget ->
                        themeTarget.copy(
                            uid = it.colorHex.hashCode().toString(), // Deterministic
                            value = ColorUtils.fromHexString(it.colorHex)
                        )
                    }
                )
            }
    }

    /**
     * Drops the first character, uppercases the rest and looks it up in the name table. Unknown
     * colors come back as "#" plus their hex. For example, "#534741" becomes "534741", then
     * "greyish brown", then "Greyish Brown".
     */
    private fun colorToReadableName(colorHex: String): String {
        return colorHex
            .substring(1).uppercase()
            .let {
                // An eight-digit "#FF00BFF0" keeps only its last six digits, "00BFF0", so it still
                // matches the table.
                if (it.length > 6) it.substring(it.length - 6) // Just trim out any alpha bits
                else it
            }
            .let {
                when (it) {
                    "FFFFFF" -> "White"
                    "000000" -> "Black"
                    "C4C4C4" -> "grey"
                    "534741" -> "greyish brown"
                    "EF6E7E" -> "rosy pink"
                    "9C005D" -> "dark magenta"
                    "005B7D" -> "deep sea blue"
                    "431461" -> "grape purple"
                    "A2611A" -> "sienna"
                    "2BBBB3" -> "tealish"
                    "84C99E" -> "pale teal"
                    "43B77A" -> "dark seafoam green"
                    "085D24" -> "spruce"
                    "386AFA" -> "lightish blue"
                    "65318F" -> "warm purple"
                    "B338FA" -> "electric purple"
                    "FF7901" -> "pumpkin orange"
                    "FA38DC" -> "purple pink"
                    "AAFA38" -> "lime"
                    "38FA4F" -> "bright light green"
                    "18F190" -> "turquoise green"
                    "EFEB00" -> "bright yellow"
                    "00A453" -> "emerald"
                    "EA148C" -> "cerise"
                    "EB212E" -> "neon red"
                    "00BFF0" -> "bright sky blue"
                    else -> "#$it"
                }
            }
            .let { name ->
                if (name.isBlank()) {
                    name
                } else {
                    // Title-case the first letter of every whitespace-separated word
                    val chars = name.toCharArray()
                    // Starts true so the very first non-space character is title-cased. Only the
                    // first letter of each word changes: "dark seafoam green" becomes "Dark
                    // Seafoam Green", and "#123456" is left as it is.
                    var capitalizeNext = true
                    for (index in chars.indices) {
                        val c = chars[index]
                        if (Character.isWhitespace(c)) {
                            capitalizeNext = true
                        } else if (capitalizeNext) {
                            chars[index] = Character.toTitleCase(c)
                            capitalizeNext = false
                        }
                    }
                    String(chars)
                }
            }
    }

    private fun createGeneratedOptionsAdapter(): JsonAdapter<List<GeneratedColorOption>> {
        // Moshi needs the full List<GeneratedColorOption> type, which a class literal cannot
        // express because of generic erasure.
        return Types
            .newParameterizedType(
                List::class.java,
                GeneratedColorOption::class.java
            )
            .let { moshi.adapter(it) }
    }

    private fun createStyleAdapter(): JsonAdapter<List<BaseConfigurableStyle>> {
        return Types
            .newParameterizedType(
                List::class.java,
                BaseConfigurableStyle::class.java
            )
            .let { moshi.adapter(it) }
    }

    private fun mapToThemeStyles(baseStyles: List<BaseConfigurableStyle>): List<ThemeStyle> {
        // Set inside the map lambda as a side effect. It decides below whether the preset options
        // get added.
        var originalStylePresent = false // until proven otherwise
        val parsedStyles: List<ThemeStyle> =
            baseStyles.map {
                when (it) {
                    is SingleColorStyle -> {
                        originalStylePresent = true
                        SingleColorToThemeStyleMapper.mapStyle(it)
                    }
                    is ThemeStyle -> {
                        it
                    }
                    else -> throw IllegalStateException("Unrecognized style present in options.json, are you sure the json is valid?")
                }
            }

        return if(originalStylePresent) {
            addDefaultOptionsToStyles(parsedStyles)
        } else {
            parsedStyles
        }
    }

    private fun parseStyles(optionsJson: String): List<BaseConfigurableStyle>? {
        // Returns null when the JSON is the literal null.
        return styleAdapter.fromJson(optionsJson)
    }

    fun generatedOptionsToJson(generatedOptions: List<GeneratedColorOption>): String {
        // Uses the same adapter as parseGeneratedOptions, so output from here can be read back
        // there.
        return generatedOptionsAdapter.toJson(generatedOptions)
    }

    fun parseGeneratedOptions(generatedOptionsJson: String): List<GeneratedColorOption>? {
        return generatedOptionsAdapter.fromJson(generatedOptionsJson)
    }

    /**
     * Only a null result from the adapter becomes null (no styles). Exceptions from malformed JSON
     * or unknown style types reach the caller.
     */
    fun parseOptionsJson(optionsJson: String): List<ThemeStyle>? {
        // A null from parseStyles skips the mapping and is returned as is.
        return parseStyles(optionsJson)
            ?.let(::mapToThemeStyles)
    }

    fun tizenThemeDataToJson(themeData: TizenThemeMessage): String {
        // Unlike the list adapters, this one is looked up from Moshi on every call.
        return moshi.adapter(TizenThemeMessage::class.java)
            .toJson(themeData)
    }
}
