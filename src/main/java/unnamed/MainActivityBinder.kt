package unnamed

import androidx.lifecycle.lifecycleScope
import com.ralvevan.facerrel.ui.activities.MainActivity
import kotlinx.coroutines.launch

class MainActivityBinder(val mainViewModel: MainViewModel, val activity: MainActivity) {
    /**
     * Built once from the activity when the binder is constructed.
     */
    val helper = LookStoryShare(activity)

    /** The share prompt of [event] was closed: it is not shown again. */
    fun onSharingDismissed(event: UploadState.UploadSucceeded) {
        mainViewModel.publishEventFlow.compareAndSet(event, null)
    }

    /** Shares the published Look to the story of [destination] (one of [LookStoryShare.shareItems]). */
    fun onShareItemClicked(event: UploadState.UploadSucceeded, destination: ShareDestination) {
        activity.lifecycleScope.launch { helper.exportAndCopyLook(event, StoryTarget.valueOf(destination.name)) }
    }
}
