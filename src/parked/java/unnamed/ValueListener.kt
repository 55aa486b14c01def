/*
 * Declares one callback that receives a changed viewfinder surface job.
 */
package unnamed

interface ValueListener {
    fun onJobChanged(job: ViewfinderSurfaceJob)
}
