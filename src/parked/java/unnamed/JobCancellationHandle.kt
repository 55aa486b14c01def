/*
 * Disposable that cancels every job the holder lists when disposed.
 */
package unnamed

class JobCancellationHandle(
    private val holder: JobHolder
): Disposable {

    override fun dispose() {
        holder.jobs.forEach { job ->
            job.cancel()
        }
    }
}
