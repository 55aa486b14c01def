/*
 * A WatchfaceInfo callback that ignores its argument and does nothing.
 */
package unnamed

import kotlin.Unit

class NoOpCallback2 : (WatchfaceInfo) -> Unit {
    override fun invoke(info: WatchfaceInfo) {
    }
}
