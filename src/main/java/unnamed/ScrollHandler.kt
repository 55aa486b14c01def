package unnamed

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView

/** Raises the host's toolbar (a shadow under it) once the content has scrolled under it, and lowers it at the top. */
class ScrollHandler : NestedScrollView.OnScrollChangeListener {
    var isElevated = false
    var activity: Activity? = null

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val elevate = scrollY > 0
        if (elevate == isElevated) return
        isElevated = elevate
        val actionBar = (activity as? AppCompatActivity)?.supportActionBar ?: return
        actionBar.elevation = if (elevate) 8 * v.resources.displayMetrics.density else 0f
    }
}
