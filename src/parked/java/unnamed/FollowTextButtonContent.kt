/*
 * Button content lambda that shows either a small loading indicator or the text Follow or
 * Following, chosen by the loading flag and whether the comment's author is followed. A followed
 * author gets black for the indicator or text and white otherwise. The body is skipped when the
 * changed flags match and the composer is skipping.
 */
package unnamed

class FollowTextButtonContent(
    @JvmField val isLoading: ConsumeFlag,
    @JvmField val currentState: CommentReportState.Success,
) : TriFunction {
    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        o as ButtonContentScope
        val composer = o1 as Composer
        val changed = (o2 as Number).toInt()
        if ((changed and 0x11) == 16 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val loading = isLoading.value
            val followed = currentState.isAuthorFollowed
            if (loading) {
                // Each branch opens its own group, so the composer can tell the two layouts apart
                // when the loading flag flips.
                composer.startGroup(108756923)
                LoadingIndicator.draw(ModifierMerger.size(Modifier2.companion.instance, 16), if (followed) Color2.Black else Color2.White, 2, 0L, 0, 0.0f, composer, 390, 56)
                composer.endGroup()
            } else {
                composer.startGroup(109067512)
                // The label text depends only on the followed state, not on loading.
                val string = if (followed) "Following" else "Follow"
                TextComponent.render(string, null, if (followed) Color2.Black else Color2.White, 0L, null, 0L, null, 0L, 0, false, 0, 0, (composer.consume(TypographyLocals.typography) as TypographyColors).labelStyle, composer, 0, 0, 131066)
                composer.endGroup()
            }
        }
        return Unit
    }
}
