/*
 * Composable body for the like button. It draws a filled red heart when the selfie is liked and a
 * white outline otherwise. In both cases the content label is "Like".
 */
package unnamed

class LikeButtonContent(val state: DomainWristSelfie) : (Any?, Any?) -> Any? {
    override fun `invoke`(
        composer: Any?,
        changed: Any?,
    ): Any? {
        val composer = composer as UiComposer
        // Skip when nothing changed and the composer allows skipping.
        if (((changed as Number).toInt() and 3) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val it = if (state.isLiked) FavoriteFilledIcon.getFavorite() else FavoriteBorderIcon.getFavoriteBorder()
            val `like` = "Like"
            val tint = if (state.isLiked) Color2.Red else Color2.White
            // The composer and the change flags go through to renderIcon so it takes part in the
            // same composition.
            WatchfaceNavigator.renderIcon(it, like, null, tint, composer, 48, 4)
        }
        return Unit
    }
}
