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
 * to the page's view ([bindSource]) in the order that [applySortOrder] last set. A section whose
 * items come from a [SectionAdapter] builds it in [createView] and the adapter loads them.
 */
abstract class ShuffleSection<T>(context: Context) : BaseFlowController<List<T>>() {

    @JvmField
    val context: Context? = context

    private var adapter: SectionAdapter? = null

    private val scope: CoroutineScope = MainScope()
    private var job: Job? = null
    private var items: List<T>? = null
    private var sortOrder: SortableProvider.SortOrder? = null

    /** The page view the items go to. */
    open val view: Any?
        get() = target

    /** The type of the section, distinct for each section class. */
    open val typeId: Int
        get() = 0

    /** Builds the adapter that loads the section's items; null where the section loads them itself. */
    open fun createView(appearance: Int): SectionAdapter? = null

    fun setAdapter(adapter: SectionAdapter?) {
        this.adapter = adapter
    }

    /** Drops the adapter when the section is destroyed. */
    open fun clearAdapter() {}

    /** Called once the section's flow is created. */
    open fun onResume() {}

    /** The items of the page, read off the main thread: by default those of the section's adapter. */
    @Suppress("UNCHECKED_CAST")
    @Throws(Exception::class)
    open fun fetch(): List<T> = adapter?.fetch() as List<T>? ?: emptyList()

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

    override fun onCreate() {
        super.onCreate()
        onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        clearAdapter()
    }

    override fun start() {
        if (adapter == null) createView(0)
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
