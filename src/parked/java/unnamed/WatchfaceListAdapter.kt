/*
 * Recycler delegate that inflates the watchface list item into a WatchfaceViewHolder and binds
 * WatchfaceItem data to it; the listener is passed to each holder it creates.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class WatchfaceListAdapter(@JvmField val listener: MultiRoleHandler) :
    RecyclerItemDelegate<WatchfaceItem, RecyclerView.ViewHolder>() {

    override fun createViewHolder(context: Context, parent: ViewGroup?, layoutRes: Int): RecyclerView.ViewHolder {
        return WatchfaceViewHolder(
            context,
            LayoutInflater
                .from(context)
                .inflate(R.layout.list_item_watchface, parent, false),
            Color.BLACK,
            listener
        )
    }

    /**
     * A holder of any other type is left unbound.
     */
    override fun bind(viewHolder: RecyclerView.ViewHolder, data: WatchfaceItem) {
        (viewHolder as? WatchfaceViewHolder)?.bindItem(data)
    }
}
