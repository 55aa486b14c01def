/*
 * Draws an error message with a localized retry label and a retry action that is rebuilt from the
 * handler only when the handler changes.
 */
package unnamed

import androidx.compose.runtime.Composer

class AccessOutChannelHolder(val handler: RetryHandler) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // When the low two bits of changed equal 2 and the composer is skipping, the group is
        // skipped and nothing is redrawn.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val message = AppUtils.getStringResource(composer, R.string.retry_button_text)
            composer.startReplaceGroup(821658454)
            val handlerChanged = composer.changed(handler)
            var remembered = composer.rememberedValue()

            if (handlerChanged || remembered === Composer.Empty) {
                remembered = BooleanProvider(handler, 18)
                composer.updateRememberedValue(remembered)
            }

            @Suppress("UNCHECKED_CAST")
            val onRetry = remembered as () -> Unit
            composer.endReplaceGroup()
            ErrorMessageComposables.ErrorMessage(message, null, 0, 0, 0, null, onRetry, composer, 0, 62)
        }
    }
}
