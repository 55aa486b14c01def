package themelist

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.wear.widget.WearableLinearLayoutManager
import providers.ViewTypeProvider
import kotlin.math.abs
import kotlin.math.min

/** The view type of the theme list's header (above its colours). */
class HeaderViewTypeProvider : ViewTypeProvider {
    override fun viewType(): Int = 0
}

/**
 * Lays the theme list out along the round screen: rows shrink and fade as they move away from
 * its middle.
 */
class ThemeListLayoutCallback : WearableLinearLayoutManager.LayoutCallback() {
    override fun onLayoutFinished(child: View, parent: RecyclerView) {
        val middle = parent.height / 2f
        if (middle <= 0f) {
            return
        }
        val offset = min(abs(child.y + child.height / 2f - middle) / middle, 1f)
        val scale = 1f - offset * 0.35f
        child.scaleX = scale
        child.scaleY = scale
        child.alpha = 1f - offset * 0.5f
    }
}
