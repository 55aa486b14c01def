/*
 * Binds a section that lists users. bind sets the title and empty-state texts, then fills a fresh
 * RecyclerAdapter on the section's RecyclerView with the given users in random order and marks it
 * loaded. Item clicks reach the listener through ClickListenerAdapter.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.parse.ParseUser

class SectionViewHolder(context: Context, view: View, val listener: ListenerInterface) : BaseViewHolder(context, view, ViewHolderAction(7)) {
    companion object {
        const val VIEW_TYPE = 0
    }

    val recyclerView: RecyclerView?
    val titleView: TextView?
    val emptyView: TextView?

    init {
        recyclerView = view.findViewById(R.id.sectionRecyclerView)
        titleView = view.findViewById(R.id.sectionTitleTextView)
        emptyView = view.findViewById(R.id.sectionEmptyTextView)
    }

    @Suppress("UNCHECKED_CAST")
    override fun bind(rootView: View, data: Any) {
        val sampleUsers = data as MutableList<ParseUser>
        this.titleView?.text = this.context.getString(R.string.discovery_similar_users_title)
        this.emptyView?.text = this.context.getString(R.string.discovery_no_users_section_title)
        // Without the section RecyclerView, only the two texts are set.
        val recyclerView = this.recyclerView ?: return
        val adapter = RecyclerAdapter<ViewHolder, ParseUser>(this.context, recyclerView, 0)
        adapter.setClickListener(ClickListenerAdapter(this.listener))
        adapter.initialize()
        adapter.reset()
        // Shuffles the caller's list in place, so its order changes for the caller too.
        sampleUsers.shuffle()
        sampleUsers.forEach {
            adapter.add(it)
        }
        adapter.setLoaded(true)
    }
}
