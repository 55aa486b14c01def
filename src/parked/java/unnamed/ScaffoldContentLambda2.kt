/*
 * Renders a Banner whose top bar and content are remembered composable lambdas. The top bar wraps
 * onDismiss, and the content receives the controller, the view model and the five mutable states.
 */
package unnamed

internal class ScaffoldContentLambda2(
    private val onDismiss: () -> Unit,
    private val controller: LooksDetailFragment,
    private val callbacks: SharingViewModel,
    private val title: MutableState<*>,
    private val items: MutableState<EventPayload>,
    private val entries: MutableState<List<ShareDestination>>,
    private val footer: MutableState<EventPayload>,
    private val visible: MutableState<Boolean>
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, p2: Int) {
        // Composes unless the low two flag bits equal 2 while the composer may skip; in that case
        // the group is skipped.
        if ((p2 and 3) != 2 || !composer.isSkipping()) {
            // Remembered so that recompositions reuse one lambda object.
            val topBar = rememberComposableLambda(
                -745711070,
                ScaffoldDismissLambda2(onDismiss),
                composer
            )
            Banner(
                null,
                0L,
                0.0f,
                null,
                topBar,
                rememberComposableLambda(
                    -869260213,
                    ScaffoldContentLambda2Internal(
                        controller,
                        callbacks,
                        title,
                        items,
                        entries,
                        footer,
                        visible
                    ),
                    composer
                ),
                composer,
                221184,
                15
            )

        } else composer.skipToGroupEnd()
    }
}
