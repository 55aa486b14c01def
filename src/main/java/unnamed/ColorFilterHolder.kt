package unnamed

import android.graphics.ColorFilter

/**
 * Wrapper around [ColorFilter].
 */
open class ColorFilterHolder(val colorFilter: ColorFilter)
