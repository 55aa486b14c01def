package unnamed

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

/**
 * Runs the in-app review that the view model asks for over targetActivity, while the view of
 * viewLifecycleOwner is started.
 */
public class InAppReviewLauncher(
    val targetActivity: FragmentActivity,
    val inAppReviewViewModel: InAppReviewViewModel,
    private val viewLifecycleOwner: LifecycleOwner,
    val reviewManager: InAppReviewManager,
    val onInAppReviewFlowComplete: ReviewFlowCallback
) {
    /** Runs each review request while the view is started, then reports the flow complete. */
    fun startObserving() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                inAppReviewViewModel.reviewRequests.collect {
                    reviewManager.launchReviewFlow(targetActivity)
                    onInAppReviewFlowComplete.onComplete()
                }
            }
        }
    }
}
