package unnamed

import android.content.Context
import com.ralvevan.facerrel.lib.ui.slipstream.view.BaseTargetView
import com.ralvevan.facerrel.ui.slipstream.view.WatchboxGridTargetView

/**
 * A page section whose faces come from a content view ([createContent], built when the page
 * starts); [configureView] sets up the page view [V] it is bound to.
 */
abstract class SpinnerPresenter<V>(context: Context) : ShuffleSection<WatchfaceItem>(context) {

    /** The grid the page's items go to ([target]), from [createContent] until [onStop] clears it. */
    override var view: Any? = null
        get() = field?.let { target }

    private var content: BaseTargetView<*>? = null

    abstract val pageId: Int

    abstract fun createContent(col: Int): BaseTargetView<*>?

    abstract fun configureView(view: V)

    open fun onStart() {}

    open fun onStop() {}

    @Suppress("UNCHECKED_CAST")
    override fun bindView(view: WatchboxGridTargetView) = configureView(view as V)

    override fun fetch(): List<WatchfaceItem> = (content as? GridTargetView<*>)?.fetch() ?: emptyList()

    override fun start() {
        content = createContent(0)
        onStart()
        super.start()
    }

    override fun stop() {
        super.stop()
        onStop()
    }
}
