package unnamed

import com.ralvevan.facerrel.lib.engine.style.data.ThemeStyle
import com.ralvevan.facerrel.lib.engine.style.data.ThemeStyleOption

/**
 * The option a style shows while none was chosen: its first one.
 */
object ThemeStyleDefaults {
    fun defaultOption(style: ThemeStyle): ThemeStyleOption = style.options.firstOrNull() ?: ThemeStyleOption.Default
}
