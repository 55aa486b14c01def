package unnamed

import com.ralvevan.facerrel.lib.engine.style.data.ThemeStyleOption

/** One colour of the customise panel, and whether it is the face's chosen one. */
data class ThemeOptionState(val option: ThemeStyleOption, val isSelected: Boolean)
