/*
 * Declares stop, reset and index-based select callbacks, on top of Disposable4.
 */
package unnamed

interface ActionCallbacks : Disposable4 {
    fun onStop()
    fun onSelect(index: Int)
    fun onReset()
}
