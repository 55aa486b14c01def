package unnamed

import android.content.Context
import com.ralvevan.facerrel.lib.ui.slipstream.view.BaseTargetView

/** A presenter's grid content for the faces of the user [category]: it loads them and keeps those bound. */
class GridTargetView<T>(context: Context, val options: ViewOptions, private val category: String) : BaseTargetView<List<T>>(context) {

    var items: List<T> = emptyList()
        private set

    override fun getLayoutID(): Int = 0

    override fun bindData(data: List<T>) {
        items = data
    }

    /** The faces, read off the main thread. */
    fun fetch(): List<WatchfaceItem> = UserDesignsListLoader(context, category).fetch()
}
