package unnamed

import android.content.Context
import android.util.Log
import com.ralvevan.facerrel.lib.ui.slipstream.BaseFlowController
import com.ralvevan.facerrel.lib.ui.slipstream.DataFlowTarget
import com.ralvevan.facerrel.ui.slipstream.view.WatchboxGridTargetView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The data of one page of the older my-faces pager ([WatchFaceListFragment]): [fetch] loads the
 * page's items off the main thread when the pager starts or restarts its flows, and they are bound
 * to the page's view ([bindSource]) in the order that [applySortOrder] last set.
 */
abstract class ShuffleSection<T>(context: Context) : BaseFlowController<List<T>>() {

    val context: Context? = context

    private val scope: CoroutineScope = MainScope()
    private var job: Job? = null
    private var items: List<T>? = null
    private var sortOrder: SortableProvider.SortOrder? = null

    /** The page view the items go to. */
    val view: DataFlowTarget<List<T>>?
        get() = target

    /** The items of the page, read off the main thread. */
    @Throws(Exception::class)
    abstract fun fetch(): List<T>

    /** Sets the empty state of a face grid page. */
    open fun bindView(view: WatchboxGridTargetView) {}

    fun bindSource(source: DataFlowTarget<List<T>>?) {
        if (source == null) return
        setTarget(source)
        if (source is WatchboxGridTargetView) bindView(source)
    }

    fun applySortOrder(order: SortableProvider.SortOrder?) {
        synchronized(this) { sortOrder = order }
        items?.let { deliverContent(it) }
    }

    /** Loads the page again. */
    fun refresh() = restart()

    override fun deliverContent(data: List<T>?) {
        val order = synchronized(this) { sortOrder }
        super.deliverContent(
            if (data != null && order == SortableProvider.SortOrder.ALPHABETICAL) {
                data.sortedBy { ((it as? WatchfaceItem)?.getTitle() ?: "").lowercase() }
            } else {
                data
            },
        )
    }

    override fun start() {
        setDoneLoading(false)
        super.start()
        job?.cancel()
        job = scope.launch {
            val loaded = withContext(Dispatchers.IO) {
                try {
                    fetch()
                } catch (e: Exception) {
                    Log.w(javaClass.simpleName, "Could not load the page", e)
                    null
                }
            }
            setDoneLoading(true)
            if (loaded != null) {
                items = loaded
                deliverContent(loaded)
            } else {
                updateSpinnerState()
            }
        }
    }

    override fun restart() = start()

    override fun stop() {
        job?.cancel()
        setDoneLoading(true)
        super.stop()
    }
}
