/*
 * MediaTrackSource that reports the thread it was constructed with.
 */
package unnamed

class ThreadHolder(val _thread: Thread) : MediaTrackSource() {
    override fun getThread(): Thread = _thread
}
