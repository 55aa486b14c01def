/*
 * Immutable value that pairs a show count with the time it was last shown.
 */
package unnamed

data class FeaturedPopupState(val showCount: Int, val lastShownTime: Long)
