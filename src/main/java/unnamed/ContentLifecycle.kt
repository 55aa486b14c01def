/*
 * Declares start, stop and destroy callbacks that content implementations must handle.
 */
package unnamed

interface ContentLifecycle {
    fun onStart()

    fun onStop()

    fun onDestroy()
}
