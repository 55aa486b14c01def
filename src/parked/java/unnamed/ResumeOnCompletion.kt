package unnamed

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Resumes the specified continuation with the state of the job on completion.
 */
internal class ResumeOnCompletion<T>(
    private val continuation: JobSupport.AwaitContinuation<T>
) : JobNode() {
    /**
     * False, so invoke runs only on final completion, when job.state holds the finished result.
     */
    override val onCancelling: Boolean get() = false

    @Suppress("UNCHECKED_CAST")
    override fun invoke(cause: Throwable?) {
        val state = job.state
        // Exceptional completion resumes with its cause. Any other state is unboxed and cast
        // unchecked to T.
        if (state is CompletedExceptionally)
            continuation.resumeWithException(state.cause)
        else
            continuation.resume(state.unboxState() as T)
    }
}
