/*
 * Declares four no-argument hooks for an implementer: start, stop, reset and destroy.
 */
package unnamed

interface Callbacks {
    fun onStart()
    fun onStop()
    fun onReset()
    fun onDestroy()
}
