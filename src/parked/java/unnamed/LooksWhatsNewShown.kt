/*
 * A labeled event named looks_whats_new_shown, with null properties, that also holds two helpers.
 * One drains a message channel into a consumer, optionally cancelling the channel at the end. The
 * other appends a highlight element to a modifier only when the outline thickness or the force
 * flag asks for it.
 */
package unnamed

import java.util.concurrent.CancellationException

object LooksWhatsNewShown : Labeled {

    public suspend fun <T> emitAll(collector: SuspendConsumer<T>, channel: MessageChannel<T>, consume: Boolean) {
        // A throwing consumer rethrows its stored error before the channel is read, so the channel
        // is neither read nor cancelled.
        if (collector is ThrowingConsumer) {
            throw collector.error
        }
        var cause: Throwable? = null
        try {
            for (e in channel) {
                collector.accept(e)
            }
        } catch (e: Throwable) {
            // The failure is kept so the finally block can cancel the channel with it. After a
            // normal end, cause stays null and the channel is cancelled with null.
            cause = e
            throw e
        } finally {
            if (consume) {
                // A failure that is not already a cancellation is wrapped into one
                channel.cancel(
                    cause?.let {
                        it as? CancellationException
                            ?: CancellationExceptions.create("Channel was consumed, consumer had failed", it)
                    },
                )
            }
        }
    }

    fun withHighlight(
        modifier: Modifier2,
        outlineThickness: Float,
        layoutStyle: LayoutStyle,
        forceHighlight: Boolean = outlineThickness.compareTo(0f) > 0,
        perimeterColor: Long = HighlightColors.DEFAULT,
        gradientEndColor: Long = HighlightColors.DEFAULT,
    ): Modifier2 {
        // By default forceHighlight is true exactly when the thickness is above zero, so thickness
        // 0 returns the modifier unchanged unless forceHighlight is passed as true.
        // Float.compareTo ranks NaN above 0, so a NaN thickness is highlighted.
        if (outlineThickness.compareTo(0f) <= 0 && !forceHighlight) {
            return modifier
        }

        return modifier.then(
            HighlightElement(
                outlineThickness = outlineThickness,
                layoutStyle = layoutStyle,
                forceHighlight = forceHighlight,
                perimeterColor = perimeterColor,
                gradientEndColor = gradientEndColor,
            ),
        )
    }

    override fun properties() = null
    override fun eventName(): String = "looks_whats_new_shown"

}
