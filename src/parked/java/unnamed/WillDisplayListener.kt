/*
 * Declares one callback that receives a WatchfaceDisplayEvent.
 */
package unnamed

interface WillDisplayListener {
    fun onWillDisplay(event: WatchfaceDisplayEvent)
}
