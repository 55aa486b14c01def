package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** Asks for the store's in-app review; InAppReviewLauncher runs each request over its activity. */
class InAppReviewViewModel : ViewModel() {

    private val mutableReviewRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val reviewRequests: SharedFlow<Unit> = mutableReviewRequests

    fun requestReview() {
        mutableReviewRequests.tryEmit(Unit)
    }
}
