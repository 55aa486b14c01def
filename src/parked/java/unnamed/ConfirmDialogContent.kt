/*
 * Emits an icon button with the share action content whose click runs onClick.
 */
package unnamed

class ConfirmDialogContent(private val onClick: () -> Unit) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // When the low two bits of changed equal 2 and skipping is allowed, the previous button is
        // kept.
        if ((changed and 3) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            composer.startReplaceGroup(-271165150)
            val onClick = this.onClick
            // The ClickForwarder is rebuilt only when onClick changes as an instance or nothing
            // has been remembered yet, so recompositions with the same callback reuse one handler.
            val invalid = composer.changedInstance(onClick)
            var remembered = composer.rememberedValue()
            if (invalid || remembered === Composer.Slots.EMPTY) {
                remembered = ClickForwarder(onClick, 1)
                composer.updateRememberedValue(remembered)
            }
            val clickHandler = remembered as Function0<*>
            composer.endReplaceGroup()
            IconButtons.iconButton(
                clickHandler,
                null,
                false,
                null,
                null,
                IconButtonContents.shareAction,
                composer,
                1572864,
                62
            )
        }
    }
}
