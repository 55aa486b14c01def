/*
 * Composable lambda that renders ContentRenderer with the stored label and view model, but skips
 * the group when the changed flags match and the composer is skipping.
 */
package unnamed

class ContentComposable(
    @JvmField val label: String,
    @JvmField val viewModel: LegacyWatchfaceDetailViewModel,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(o: Any?, o1: Any?): Any? {
        val composer = o as Composer
        if (((o1 as Number).toInt() and 3) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            ContentRenderer.render(label, viewModel, composer, 0)
        }
        return Unit
    }
}
