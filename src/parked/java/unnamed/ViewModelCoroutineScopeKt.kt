package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

internal const val JOB_KEY =
    "androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY"

internal val lock = ScopeLock()

/**
 * Returns the coroutine scope stored on this [ViewModel] under [JOB_KEY], creating it on the
 * immediate main dispatcher with a supervisor job when it is missing.
 */
val ViewModel.viewModelScope: CloseableCoroutineScope get() {
    // Holding the lock across lookup and insert makes concurrent callers share one scope instead
    // of each registering its own.
    synchronized(lock) {
        return getCloseable<CloseableCoroutineScope>(JOB_KEY)
            ?: run {
                // Fall back to an empty context when no main dispatcher is available
                val context: CoroutineContext = try {
                    Dispatchers.Main.immediate
                } catch (e: NotImplementedError) {
                    EmptyCoroutineContext
                } catch (e: IllegalStateException) {
                    EmptyCoroutineContext
                }
                // SupervisorJob keeps one failing child coroutine from cancelling its siblings or
                // the scope.
                CloseableCoroutineScope(context + SupervisorJob())
            }.also {
                addCloseable(JOB_KEY, it)
            }
    }
}
