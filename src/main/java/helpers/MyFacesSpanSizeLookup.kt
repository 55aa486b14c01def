package helpers

import androidx.recyclerview.widget.GridLayoutManager
import com.ralvevan.facerrel.ui.activity.MyFacesCollectionActivity

/** A section title fills the row of two; a face takes one cell. */
class MyFacesSpanSizeLookup(private val activity: MyFacesCollectionActivity) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int = if (activity.adapter.isSectionHeader(position)) 2 else 1
}
