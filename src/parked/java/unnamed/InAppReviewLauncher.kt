package unnamed

import androidx.fragment.app.FragmentActivity

/**
 * viewLifecycleOwner is a plain constructor parameter, not a property, so the instance does not
 * keep it.
 */
public class InAppReviewLauncher(
    val targetActivity: FragmentActivity,
    val inAppReviewViewModel: InAppReviewViewModel,
    viewLifecycleOwner: LifecycleHost,
    val reviewManager: InAppReviewManager,
    val onInAppReviewFlowComplete: ReviewFlowCallback
)
