/*
 * Binds a list of maps into a nested RecyclerView and sets fixed title and subtitle texts from
 * resources.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class ListItemViewHolder(context: Context, view: View, val listener: CategoryClickHandler) : BaseViewHolder2(context, view, ListItemViewConfig()) {
    companion object {
        const val INITIAL_STATE = 0
    }

    val recyclerView: RecyclerView? = view.findViewById<RecyclerView?>(R.id.item_rv)
    val titleView: TextView? = view.findViewById<TextView?>(R.id.item_title)
    val subtitleView: TextView? = view.findViewById<TextView?>(R.id.item_sub_text)

    override fun bind(rootView: View, data: Any?) {
        // Unchecked cast: data that is not a List makes it throw, and the element types are not
        // checked here.
        val item = data as List<HashMap<String, Any?>>

        titleView?.text = context.getString(R.string.swipe_to_remove)
        subtitleView?.text = context.getString(R.string.one_device_at_a_time)

        // Without the RecyclerView, only the two texts are set.
        val recyclerView = this.recyclerView ?: return
        // The wrapper is initialized and stopped before the items are added, and it is made active
        // only after the last one.
        SpinnerRecyclerView(context, recyclerView, 0, 8).apply {
            transformer = ItemTransformer(listener)
            initialize()
            stop()

            for (element in item) {
                addItem(element)
            }

            active = true
        }
    }
}
