/*
 * Renders content with the given spacing inside a provider that carries the background colour and
 * text style.
 */
package unnamed

class ContentBlock(val backgroundColor: Long,
        val textStyle: Dz3,
        val spacing: Float,
        val content: cY) : Function2<uZ, Int, Unit> {
    init {
        ContentDefaults.defaultSpacing
    }

    override fun invoke(composer: uZ, changed: Int) {
        // When p returns false, the block is skipped and composer.F() runs instead.
        if (composer.p(changed and 1, changed and 3 != 2)) {
            val d = content
            val a = ContentDefaults.defaultSpacing
            val lambda = ComposableLambdas.create(-1767363041, ContentLambda5(spacing, d), composer)
            ContentStyleProvider.provide(backgroundColor, textStyle, lambda, composer,
                384)
        } else {
            composer.F()
        }
    }
}
