/*
 * Composes the feedback prompt dialog with share and rate callbacks built from the sheet state.
 * Each callback is remembered in its own replace group, so recompositions reuse the same instance
 * until the state object changes.
 */
package unnamed

internal class ModalSheetContent(
    private val modalSheetState: FeedbackSheetState
) : Function3<ModalSheetScope, Composer, Int, Unit> {
    override fun invoke(column: ModalSheetScope, composer: Composer, pressedKeys: Int) {
        // Runs the body unless the checked flag bits equal 16 while the composer allows skipping,
        // in which case the whole group is skipped.
        if ((pressedKeys and 0x11) != 16 || !composer.isSkipping()) {
            composer.startReplaceGroup(1143932152)
            val shareChanged = composer.changed(modalSheetState)
            var shareCallback = composer.rememberedValue()
            // Empty means nothing has been stored yet, so the first composition always creates the
            // callback.
            if (shareChanged || shareCallback == Composer.Companion.Empty) {
                shareCallback = DispatchingAction(modalSheetState, 10)
                composer.updateRememberedValue(shareCallback)
            }
            val onShareFeedback = shareCallback as Function0<Unit>
            composer.endReplaceGroup()

            composer.startReplaceGroup(1143934954)
            val rateChanged = composer.changed(modalSheetState)
            var rateCallback = composer.rememberedValue()
            if (rateChanged || rateCallback == Composer.Companion.Empty) {
                rateCallback = DispatchingFunction0(modalSheetState, 7)
                composer.updateRememberedValue(rateCallback)
            }
            val onRate = rateCallback as Function0<Unit>
            composer.endReplaceGroup()

            FeedbackPromptDialog(
                onShareFeedback,
                onRate,
                composer,
                0
            )

        } else {
            composer.skipToGroupEnd()
        }
    }
}
