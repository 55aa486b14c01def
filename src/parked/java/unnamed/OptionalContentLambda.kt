/*
 * Composable body that, unless skipping is allowed, runs the optional content inside a group whose
 * key depends on whether the content is present, then runs the fallback.
 */
package unnamed

class OptionalContentLambda(
    val content: ContentBlock?,
    val fallback: ContentBlock
) : Function2<UiComposer, Int, Unit> {
    override fun invoke(composer: UiComposer, int: Int): Unit {
        val zero = 0
        // Skipping depends on the low flag bits. For int 2, the first argument is 0 and the second
        // is false.
        if (composer.shouldRun(int and 1, (int and 3) != 2)) {
            val content = this.content
            if (content == null) {
                composer.startGroup(-1102039173)
            } else {
                composer.startGroup(795734342)
                content.invoke(composer, zero)
            }
            composer.endGroup()
            fallback.invoke(composer, zero)
        } else {
            composer.skipGroup()
        }
        return Unit
    }
}
