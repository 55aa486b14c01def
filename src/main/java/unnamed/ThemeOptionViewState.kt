/*
 * Pairs a theme style option with a flag for whether it is selected.
 */
package unnamed

import com.ralvevan.facerrel.lib.engine.style.data.ThemeStyleOption

data class ThemeOptionViewState(
    val option: ThemeStyleOption,
    val isSelected: Boolean
)
