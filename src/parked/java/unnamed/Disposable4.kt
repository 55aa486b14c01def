/*
 * FrameListener extension adding a single onDismiss callback for implementers.
 */
package unnamed

interface Disposable4 : FrameListener {

    fun onDismiss()
}
