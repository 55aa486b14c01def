package unnamed

import android.view.ViewTreeObserver
import com.ralvevan.facerrel.ui.views.customization.CustomizeView

/**
 * Once the colour list is laid out with its options, scrolls it to the chosen colour.
 */
class CustomizeLayoutListener(private val customizeView: CustomizeView) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val adapter = customizeView.adapter ?: return
        val selected = adapter.currentList.indexOfFirst { it.isSelected }
        if (selected >= 0) {
            customizeView.recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            customizeView.recyclerView.scrollToPosition(selected)
        }
    }
}
