/*
 * Immutable record of a wrist selfie: its watchface, author, device, status, like and comment
 * counts, timestamps and media files; animatedThumbnail may be null.
 */
package unnamed

data class DomainWristSelfie(
    val objectId: String,
    val targetPlatforms: List<String>,
    val watchface: Watchface,
    val user: UserProfile2,
    val selfieFile: UrlResource,
    val animatedThumbnail: UrlResource?,
    val deviceListing: ConnectedDevice,
    val status: Status,
    val likeCount: Int,
    val commentCount: Int,
    val createdAt: String,
    val formattedCreatedAt: String,
    val updatedAt: String,
    val isLiked: Boolean,
    val isAnimatedSelfie: Boolean
)
