package unnamed

import com.ralvevan.facerrel.ui.fragments.TopChartsFragment

/**
 * Retry callback of a screen's failure message; [kind] 17: the top charts load again.
 */
class FragmentCallback(private val target: Any, private val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            else -> (target as TopChartsFragment).viewModel.events.trySend(TopChartsEvent.Load)
        }
    }
}
