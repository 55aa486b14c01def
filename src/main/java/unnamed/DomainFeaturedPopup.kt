/*
 * Immutable popup content with an optional message and negative action, tagged by type.
 */
package unnamed

data class DomainFeaturedPopup(
    val title: String,
    val message: String?,
    val positiveActionText: String,
    val negativeActionText: String?,
    val type: FeaturedPopupType
)
