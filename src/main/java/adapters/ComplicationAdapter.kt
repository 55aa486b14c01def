package adapters

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevan.facerrel.lib.complication.Complication
import com.ralvevan.facerrel.lib.ui.adapter.BaseViewHolder
import com.ralvevan.facerrel.ui.adapter.ComplicationRecyclerAdapter
import unnamed.RecyclerItemDelegate

/**
 * The rows of the complication slot list: each slot drawn by [ComplicationRecyclerAdapter]'s view
 * holder, whose tap opens the provider chooser for the slot.
 */
class ComplicationAdapter : RecyclerItemDelegate<Complication>() {

    private val rows = ComplicationRecyclerAdapter()

    override fun createViewHolder(context: Context, parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder =
        rows.onCreateViewHolder(requireNotNull(parent), viewType)

    @Suppress("UNCHECKED_CAST")
    override fun bind(holder: RecyclerView.ViewHolder, data: Complication) {
        (holder as BaseViewHolder<Complication>).setData(data)
    }
}
