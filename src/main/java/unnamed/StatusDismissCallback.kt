package unnamed

import com.ralvevan.facerrel.ui.fragments.TopChartsFragment

/**
 * Click callback; [kind] 9: the top charts header's free button shows the free chart.
 */
class StatusDismissCallback(private val target: Any, private val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            else -> (target as TopChartsFragment).viewModel.setTab(TopChartsViewModel.Tab.FREE)
        }
    }
}
