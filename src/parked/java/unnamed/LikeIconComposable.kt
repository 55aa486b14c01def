package unnamed

/**
 * Composable lambda drawing the like icon for [selfie].
 */
class LikeIconComposable(val selfie: EventPayload) : (Any?, Any?) -> Any? {
    override fun invoke(composerArg: Any?, changed: Any?): Any? {
        val composer = composerArg as o30
        // Skip when nothing changed and the composer allows skipping
        if (((changed as Number).toInt() and 3) == 2 && composer.i()) {
            composer.F()
        } else {
            val payload = this.selfie
            // Both the icon and the tint follow liked, and the label "Like" is passed in either
            // state.
            h71.a(if (payload.liked) FC0.a() else AC0.a(), "Like", null, if (payload.liked) AppColors.likedTint else AppColors.defaultTint, composer, 48, 4)
        }
        return Unit
    }
}
