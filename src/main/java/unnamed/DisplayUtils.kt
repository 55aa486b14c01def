package unnamed

import android.content.Context
import android.util.TypedValue

object DisplayUtils {
    /** Converts density-independent pixels to pixels on the context's display. */
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
}
