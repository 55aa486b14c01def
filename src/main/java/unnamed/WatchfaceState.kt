/*
 * Either no watchface, or a loaded watchface flagged as a preview or not.
 */
package unnamed

sealed class WatchfaceState {
    object Idle : WatchfaceState()
    class Loaded(val watchface: Watchface, val isPreview: Boolean) : WatchfaceState()
}
