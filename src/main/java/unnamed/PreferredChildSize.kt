package unnamed

import android.graphics.Rect
import android.util.Size

/** Crop rect before scaling, the size to scale the child to, and the child's original selected size. */
data class PreferredChildSize(
    val cropRectBeforeScaling: Rect, val childSizeToScale: Size, val originalSelectedChildSize: Size
)
