/*
 * Adapter whose single untyped target is cast to a different type in each callback: a
 * TopChartsFragment for swipe refresh, a TextSetter for accept, and a MainActivity for
 * handleAction. Each cast throws ClassCastException when the target is another type, so an
 * instance serves only the callbacks that match what it was built with.
 */
package unnamed

import android.widget.Toast
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevan.facerrel.ui.activities.BottomNavBarActivity
import com.ralvevan.facerrel.ui.activities.MainActivity
import com.ralvevan.facerrel.ui.fragments.TopChartsFragment
import kotlinx.coroutines.launch

class ForwardingListener(val target: Any) : Acceptor, SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        val fragment = target as TopChartsFragment
        val viewModel = fragment.viewModel
        // Restart paging from the first page
        viewModel.pageState = PageCursor(0, viewModel.pageSize)
        // The refresh coroutine is launched in the view model's scope after the cursor reset, so
        // it starts from the first page.
        viewModel.scope.launch(block = TopChartsRefreshCoroutine(viewModel, null))
    }

    override fun accept(consumer: Any?) {
        (target as TextSetter).invoke(consumer)
    }

    fun handleAction(action: String) {
        val activity: BottomNavBarActivity = target as MainActivity
        when (action) {
                "onCreatorMessageSendLinkClicked" -> {
                    // On TV, a link-instructions toast replaces the tap-to-open one.
                    if (activity.getNavigationViewModel().isTv) {
                        Toast.makeText(
                            activity,
                            R.string.tv_link_instructions,
                            Toast.LENGTH_SHORT
                        ).show();
                        return
                    }
                    Toast.makeText(activity, R.string.toast_tap_to_open, Toast.LENGTH_SHORT).show();
                }
            }
    }
}
