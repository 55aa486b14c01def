/*
 * Draws the like icon, choosing GG0.a() with Color2.likedTint when isLiked is true, and qG0.a()
 * with Color2.unlikedTint otherwise; the description stays "Like".
 */
package unnamed

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
fun LikeIconContent(
    likeState: DomainWristSelfie
) {
    // Like Button
    Icon(
        imageVector = if (likeState.isLiked) {
            GG0.a()
        } else {
            qG0.a()
        },
        contentDescription = "Like",
        tint = if (likeState.isLiked) {
            Color2.likedTint
        } else {
            Color2.unlikedTint
        }
    )
}
