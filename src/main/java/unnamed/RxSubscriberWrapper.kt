package unnamed

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevan.facerrel.ui.fragments.TopChartsFragment

/**
 * Pull-to-refresh listener; [kind] 9: the top charts reload from the server.
 */
class RxSubscriberWrapper(private val target: Any, private val kind: Int) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        when (kind) {
            else -> (target as TopChartsFragment).viewModel.events.trySend(TopChartsEvent.Refresh)
        }
    }
}
