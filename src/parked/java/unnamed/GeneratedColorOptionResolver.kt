/*
 * Resolves the style option for an updated option uid. It prefers an option the style already
 * defines and falls back to one built from a generated color. It returns null when neither path
 * finds a match.
 */
package unnamed

import com.ralvevan.facerrel.lib.engine.style.ThemeStyleLookup
import com.ralvevan.facerrel.lib.engine.style.data.ThemeStyleOption

class GeneratedColorOptionResolver(
    private val watchfaceId: String,
    private val styleId: String
) : (ThemeStyleCache.StyleUpdateData) -> ThemeStyleOption? {

    override fun invoke(updateData: ThemeStyleCache.StyleUpdateData): ThemeStyleOption? {
        val uid = updateData.updatedOptionUid

        // Look up an option defined for the style first
        val curatedOption = ThemeStyleLookup.findOption(watchfaceId, styleId, uid, ClipStateManager.getInstance())
        if (curatedOption != null) {
            return curatedOption
        }

        // Otherwise build one from the generated color with the same uid
        val generatedOption = updateData.currentGeneratedColors.firstOrNull { it.uid == uid }
        if (generatedOption != null) {
            val styleRef = ClipStateManager.getInstance().getThemeStyles(watchfaceId)?.find { it.uid == styleId }
            // Only the first option's theme targets serve as the template, and a missing style or
            // option list leads to null.
            val targetRef = styleRef?.options?.firstOrNull()?.themeTargets
            if (targetRef != null) {
                return ThemeStyleOption(
                    generatedOption.uid,
                    ColorParser.toHexString(generatedOption.colorValue),
                    targetRef.map { it.copy(colorValue = generatedOption.colorValue) }
                )
            }
        }

        return null
    }
}
