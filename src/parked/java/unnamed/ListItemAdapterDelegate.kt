/*
 * Adapter delegate that inflates list-card rows and binds list data into them, handing the
 * listener to each ListCardViewHolder it creates.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ListItemAdapterDelegate(val listener: ListItemListener) : AdapterDelegate() {

    override fun createViewHolder(context: Context, group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Passing false for attachToRoot leaves attaching the row to the RecyclerView.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_recycler_view_list_card, group, false)
        return ListCardViewHolder(context, view, listener)
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, data: Any?) {
        // The cast throws if data is not a List; holders of any other type are left unbound.
        val items = data as List<*>
        if (viewHolder is ListCardViewHolder) {
            viewHolder.bind(items)
        }
    }
}
