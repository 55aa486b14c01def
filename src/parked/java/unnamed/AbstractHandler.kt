/*
 * Abstract ValueListener that records the latest onValue argument in listener; subclasses supply
 * the rest.
 */
package unnamed

abstract class AbstractHandler(@JvmField val context: CoroutineScope2) : ValueListener {
    @JvmField
    var listener: ViewfinderSurfaceJob? = null

    @JvmField
    var job: ExceptionHandlingJob? = null

    final override fun onValue(listener: ViewfinderSurfaceJob) {
        this.listener = listener
    }
}
