/*
 * Binds a list of WatchfaceItem entries into a nested RecyclerView inside one item view. The
 * constructor looks up the child views once and keeps them as nullable fields. bind hides the
 * empty and loading views, fills the title and subtitle from string resources and points the retry
 * button at the shared click listener. It then refills the list, handing the listener given to the
 * constructor to a WatchfaceListAdapter that is built anew on every bind.
 */
package unnamed

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class ChimeSettingsViewHolder(
    context: Context,
    itemView: View,
    val listener: MultiRoleHandler
) : BaseViewHolder(context, itemView, iP(4)) {

    /**
     * Created once per holder and reused on each bind, so repeated binds do not allocate new click
     * handlers for the retry button.
     */
    val moreClickedListener: View.OnClickListener
    val recyclerView: RecyclerView?
    val emptyView: View?
    val loadingView: View?
    val titleView: TextView?
    val subtitleView: TextView?
    val retryButton: Button?

    init {
        this.moreClickedListener = Tz0(context, 0)
        // An id missing from the layout leaves its field null, and bind checks each field before
        // using it instead of failing.
        this.recyclerView = itemView.findViewById<View?>(R.id.rv) as RecyclerView?
        this.emptyView = itemView.findViewById<View?>(R.id.empty)
        this.loadingView = itemView.findViewById<View?>(R.id.loading)
        this.titleView = itemView.findViewById<View?>(R.id.title) as TextView?
        this.subtitleView = itemView.findViewById<View?>(R.id.subtitle) as TextView?
        this.retryButton = itemView.findViewById<View?>(R.id.tv_retry) as Button?
    }

    override fun bind(rootView: View, data: Any) {
        @Suppress("UNCHECKED_CAST")
        val list = data as List<WatchfaceItem>
        val simpleName = ChimeSettingsViewHolder::class.java.simpleName
        Log.e(simpleName, "Binding [$list] to [" + ChimeSettingsViewHolder::class.java.simpleName + "]")
        val emptyView = this.emptyView
        if (emptyView != null) {
            emptyView.visibility = View.GONE
        }
        val loadingView = this.loadingView
        if (loadingView != null) {
            loadingView.visibility = View.GONE
        }
        val context = this.context
        this.titleView?.text = context.getString(R.string.video_advertisement_reward_text)
        this.subtitleView?.text = context.getString(R.string.video_advertisement_error)
        this.retryButton?.setOnClickListener(this.moreClickedListener)

        val recyclerView = this.recyclerView
        if (recyclerView != null) {
            // The binder and adapter are rebuilt on every bind. clear runs before the items are
            // added in list order, and setComplete(true) follows the last one, so an empty list
            // still reaches setComplete.
            val recyclerAdapter = RecyclerViewBinder(context, recyclerView, 0, 8)
            recyclerAdapter.setItemAdapter(WatchfaceListAdapter(this.listener))
            recyclerAdapter.initialize()
            recyclerAdapter.clear()
            val listIterator = list.listIterator()
            while (listIterator.hasNext()) {
                val nextItem = listIterator.next()
                recyclerAdapter.addItem(nextItem)
            }
            recyclerAdapter.setComplete(true)
        }
    }

    companion object {
        const val VIEW_TYPE = 0
    }

}
