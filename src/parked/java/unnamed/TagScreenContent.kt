/*
 * Holds three cached composable blocks for a watch-face tagging screen: a title text, an icon hint
 * and an instructional item text. Each block wraps a singleton lambda that takes a composer and a
 * changed-flags value. When the flags match the no-change pattern and the composer is skipping,
 * the lambda skips its group; otherwise it emits its content.
 */
package unnamed

object TagScreenContent
{
    @JvmField
    val tagTitleContent: ComposableLambdaBlock = ComposableLambdaBlock(-855721144, false, TitleContent)

    @JvmField
    val tagHintContent: ComposableLambdaBlock = ComposableLambdaBlock(-681608153, false, HintContent)

    @JvmField
    val tagItemContent: ComposableLambdaBlock = ComposableLambdaBlock(-339401481, false, ItemContent)

    // Header "Tag your watchface" text
    object TitleContent : (Any?, Any?) -> Any? {
        override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
            val composer = composerArg as ComposerState
            // Skips only when the low two flag bits equal 2 and the composer reports skipping; any
            // other combination emits the title text again.
            if (((changedArg as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                TextComposables.text(
                    "Tag your watchface", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    AppTextStyles.Button.style, composer, 6, 12582912, 131070
                )
            }
            return Unit
        }
    }

    object HintContent : (Any?, Any?) -> Any? {
        override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
            val composer = composerArg as ComposerState
            // Same skip test as the title, but this branch emits the search vector icon.
            if (((changedArg as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                WatchfaceNavigator.icon(WatchSearch.vector(), null, null, ColorPalette.black, composer, 3120, 4)
            }
            return Unit
        }
    }

    // Item content: shows instructional text
    object ItemContent : ScopedComposable {
        override fun invoke(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
            val composer = composerArg as ComposerState
            val changed = (changedArg as Number).toInt()
            // The mask 0x11 must give exactly 16, meaning bit 4 is set and bit 0 is clear. For
            // example, changed 16 skips while skipping, but 17 or 0 recompose.
            if ((changed and 0x11) == 16 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                val fontSize = KMQuerySnippets.sp(14)
                val fontWeight = TextWeight.normal
                // The grey text colour is resolved from resources through the composer on every
                // recomposition that is not skipped.
                val color = ColorResources.colorResource(composer, R.color.notificationMediumGrey)
                val modifier = ModifierChain.Empty
                val horizontalPadding = 16f
                // The same horizontal padding value is passed as the second and fourth padding
                // arguments, with 8 and 32 in the other two positions.
                TextComposables.text(
                    "Select the watch face that appears in your Look. If it’s not listed, you can continue without selecting one.",
                    Paddings.padding(modifier, horizontalPadding, 8f, horizontalPadding, 32f),
                    color, fontSize, fontWeight, 0L, TextAlignment(3), 0L, 0, false, 0, 0, null,
                    composer, 1597446, 0, 261032
                )
            }
            return Unit
        }
    }
}
