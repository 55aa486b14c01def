/*
 * Draws a 24dp favorite icon, filled when the payload's liked flag is set, outlined otherwise, and
 * tinted dark or light by isDark.
 */
package unnamed

/**
 * Composable content drawing a 24dp icon: the icon follows the payload's
 * flag and the tint follows [isDark].
 */
class ProgressIndicatorContent(
    @JvmField val colors: EventPayload,
    @JvmField val isDark: Boolean,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as UiComposer
        // Only the low two bits are tested: 2 with a skipping composer jumps to the group end,
        // while 0, 1 or 3 redraw the icon.
        if (((p2 as Number).toInt() and 3) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val isLiked = colors.liked
            val icon = if (isLiked) FilledIcons.getFavorite() else OutlinedIcons.getFavorite()
            val tint = if (isDark) Palette.DARK_TINT else Palette.LIGHT_TINT
            IconComposable.icon(
                icon,
                null,
                SizeModifiers.size(UiModifier.Base.INSTANCE, 24f),
                tint,
                composer,
                432,
                0,
            )
        }
        return Unit
    }
}
