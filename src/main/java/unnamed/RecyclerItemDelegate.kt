/*
 * Base for delegates that create and fill RecyclerView view holders for items of type T.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class RecyclerItemDelegate<T> {
    /**
     * Defaults to view type 0, so one holder kind serves every item unless a subclass overrides
     * this.
     */
    open fun getItemViewType(data: T): Int {
        return 0
    }

    open fun bind(holder: RecyclerView.ViewHolder, data: T) {
    }

    abstract fun createViewHolder(context: Context, parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder
}
