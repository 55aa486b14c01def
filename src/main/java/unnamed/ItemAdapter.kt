/*
 * Keeps a growable list of items for a RecyclerView and hands view-type lookup, view-holder
 * creation and binding to the itemBinder delegate. itemBinder must be set before the RecyclerView
 * asks for types or holders. addItem only appends, so callers follow it with notifyDataChanged to
 * redraw.
 */
package unnamed

import android.content.Context
import android.util.Log
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ItemAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Unset until assigned; reading it earlier throws, which getItemViewType and onBindViewHolder
     * catch but onCreateViewHolder does not.
     */
    lateinit var itemBinder: RecyclerItemDelegate<in T>
    val items: MutableList<T> = ArrayList()

    fun addItem(item: T) {
        items.add(item)
    }

    fun notifyDataChanged() = notifyDataSetChanged()

    fun size(): Int = items.size

    override fun getItemCount(): Int {
        return this.items.size
    }

    override fun getItemViewType(position: Int): Int {
        try {
            // A bad position or an unset binder lands in the catch, giving view type -1.
            return this.itemBinder.getItemViewType(this.items[position])
        } catch (e: Throwable) {
            Log.w(ItemAdapter::class.java.simpleName, "Failed to retrieve item type due to Exception; aborting.", e)
            return -1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of this type are created but never passed to bind.
        if (holder !is NonBindingViewHolder) {
            try {
                this.itemBinder.bind(holder, this.items[position])
            } catch (e: Exception) {
                Log.w(ItemAdapter::class.java.simpleName, "Failed to bind data due to Exception; skipping.", e)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context: Context? = parent.context
        if (context == null) {
            throw IllegalArgumentException("Attempted to create a ViewHolder without passing a context.")
        }
        return this.itemBinder.createViewHolder(context, parent, viewType)
    }
}
