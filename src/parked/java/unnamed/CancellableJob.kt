/*
 * A job that always reports itself as scoped and works out at construction whether any ancestor
 * job handles exceptions. isRetryable completes the job exceptionally with the given throwable,
 * and hasNetwork completes it with Unit. Both return the result of completeWith.
 */
package unnamed

open class CancellableJob(gh: JobElement?) : JobBase(true), CompletableTask {

    @JvmField
    val handlesException: Boolean

    init {
        initParentJob(gh)
        // true when any ancestor job handles exceptions
        val parentHandle = JobBase.parentHandleUpdater
        var parentJob = (parentHandle.get(this) as? ChildJobLink)?.job
        var found = false
        // The walk climbs through ChildJobLink parent handles. It stops at the first ancestor that
        // handles exceptions, or when a handle is not a link.
        while (parentJob != null) {
            if (parentJob.isHandlingException()) {
                found = true
                break
            }
            parentJob = (parentHandle.get(parentJob) as? ChildJobLink)?.job
        }
        handlesException = found
    }

    override fun isScopedCoroutine(): Boolean = true

    override fun isHandlingException(): Boolean = handlesException

    override fun isRetryable(e: Throwable): Boolean {
        return completeWith(ExceptionalCompletion(false, e))
    }

    override fun hasNetwork(): Boolean {
        return completeWith(Unit)
    }
}
