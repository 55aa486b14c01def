/*
 * Item binder for watchbox entries: it inflates item_collection_screen into a CollectionViewHolder
 * that receives both the click listener and the removal callback, then binds each WatchfaceInfo to
 * its holder.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class WatchboxAdapter(
    val listener: BaseViewHolder2.Listener<WatchfaceInfo>,
    val removedListener: (WatchfaceInfo) -> Unit
) : ItemViewBinder() {

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, data: Any?) {
        val watchface = data as WatchfaceInfo
        // Holders of any other type are left unbound, though the data is still cast to
        // WatchfaceInfo first.
        if (viewHolder is CollectionViewHolder) {
            viewHolder.bindWatchface(watchface)
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup?,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_collection_screen, parent, /* attach= */ false)
        return CollectionViewHolder(context, view, listener, removedListener)
    }
}
