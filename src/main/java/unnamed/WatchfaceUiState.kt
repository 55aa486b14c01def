/*
 * Either no watchface yet, or a watchface and whether it accepts interaction.
 */
package unnamed

sealed class WatchfaceUiState {
    object Empty : WatchfaceUiState()
    class Ready(val watchface: Watchface, val isInteractive: Boolean) : WatchfaceUiState()
}
