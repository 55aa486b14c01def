package helpers

import androidx.recyclerview.widget.GridLayoutManager
import com.ralvevan.facerrel.ui.activity.RecentFacesCollectionActivity

/** A section title fills the row of two; a face takes one cell. */
class RecentFacesSpanSizeLookup(private val activity: RecentFacesCollectionActivity) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int = if (activity.adapter.isSectionHeader(position)) 2 else 1
}
