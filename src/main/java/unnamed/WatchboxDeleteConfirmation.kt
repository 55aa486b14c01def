/*
 * Carries a watchbox tab together with a list of string ids as one value.
 */
package unnamed

data class WatchboxDeleteConfirmation (
    val tab: WatchboxTab,
    val ids: List<String>
)
