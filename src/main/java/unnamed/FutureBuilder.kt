package unnamed

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Job

fun Job.toFuture(): ListenableFuture<Unit?> = CallbackToFutureAdapter.getFuture { completer ->
    // Resolves the future once the job completes, failing it with the job's cause if any
    invokeOnCompletion { cause ->
        if (cause == null) {
            completer.set(null)
        } else {
            completer.setException(cause)
        }
    }
    // The returned job serves as the adapter's debug tag.
    this
}
