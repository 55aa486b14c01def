/*
 * Describes selectable themes, each pairing a label string, a description string and a style
 * resource. Each of the three subclasses exposes one shared instance through its companion object,
 * and @JvmField makes that instance a plain static field for Java callers.
 */
package unnamed

import androidx.annotation.StringRes
import androidx.annotation.StyleRes

/**
 * The resource annotations let lint flag a style ID passed where a string ID belongs, or the
 * reverse.
 */
abstract class ThemeStyle2(
    @StringRes val labelRes: Int,
    @StringRes val descriptionRes: Int,
    @StyleRes val styleRes: Int
) {
    /**
     * The constructor is public, so instance is the shared value but not the only possible
     * LightTheme.
     */
    class LightTheme(labelRes: Int, descriptionRes: Int, styleRes: Int) :
        ThemeStyle2(labelRes, descriptionRes, styleRes) {
        companion object {
            @JvmField
            val instance = LightTheme(
                labelRes = R.string.pref_theme_option_light_label,
                descriptionRes = R.string.pref_theme_option_light_description,
                styleRes = R.style.PowertradesTheme_Light
            )
        }
    }

    class DarkTheme(labelRes: Int, descriptionRes: Int, styleRes: Int) :
        ThemeStyle2(labelRes, descriptionRes, styleRes) {
        companion object {
            @JvmField
            val instance = DarkTheme(
                labelRes = R.string.pref_theme_option_dark_label,
                descriptionRes = R.string.pref_theme_option_dark_description,
                styleRes = R.style.PowertradesTheme_Dark
            )
        }
    }

    /**
     * Same pattern as the light and dark themes, using the high-contrast label, description and
     * style.
     */
    class HighContrastTheme(labelRes: Int, descriptionRes: Int, styleRes: Int) :
        ThemeStyle2(labelRes, descriptionRes, styleRes) {
        companion object {
            @JvmField
            val instance = HighContrastTheme(
                labelRes = R.string.pref_theme_option_high_contrast_label,
                descriptionRes = R.string.pref_theme_option_high_contrast_description,
                styleRes = R.style.PowertradesTheme_HighContrast
            )
        }
    }
}
