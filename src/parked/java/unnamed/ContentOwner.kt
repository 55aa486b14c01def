/*
 * A ComponentOwner that also hands out its ContentDispatcher.
 */
package unnamed

interface ContentOwner : ComponentOwner {
    fun getContent(): ContentDispatcher
}
