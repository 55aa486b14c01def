package unnamed

import android.content.Context
import com.parse.ParseUser
import com.ralvevan.facerrel.ui.slipstream.view.WatchboxGridTargetView

/**
 * A watchbox page section: the faces in the signed-in user's watchfaces relation, with a header
 * view holder ([createViewHolder], built when the page starts) over its empty state.
 */
abstract class WatchboxSectionAdapter(context: Context) : ShuffleSection<WatchfaceItem>(context) {

    private var viewHolder: ViewHolderBase<*>? = null

    abstract fun getViewType(): Int

    abstract fun createViewHolder(n: Int): ViewHolderBase<*>?

    abstract fun clearSelection()

    abstract fun bindEmptyState(view: WatchboxGridTargetView)

    fun setViewHolder(holder: ViewHolderBase<*>?) {
        viewHolder = holder
    }

    override fun bindView(view: WatchboxGridTargetView) = bindEmptyState(view)

    override fun fetch(): List<WatchfaceItem> {
        val user = ParseUser.getCurrentUser() ?: return emptyList()
        return user.getRelation<com.parse.ParseObject>("watchfaces").query.find().filterIsInstance<WatchfaceItem>()
    }

    override fun start() {
        if (viewHolder == null) createViewHolder(getViewType())
        super.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        clearSelection()
    }
}
