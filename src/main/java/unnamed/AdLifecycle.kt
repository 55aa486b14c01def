/*
 * Declares the start, stop and destroy hooks an ad implementation receives.
 */
package unnamed

interface AdLifecycle {
    fun onStart()
    fun onStop()
    fun onDestroy()
}
