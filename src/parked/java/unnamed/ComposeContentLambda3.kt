/*
 * Builds Compose content for one of two receiver scopes, chosen by kind, from three untyped values
 * and a click handler. For kind 0 the three values are strings passed to a list item lambda. For
 * any other kind, the first is a success state, the second a root view state and the third a
 * second click callback. Each path wraps its lambda in ComposableContentLambda with a fixed number
 * and a true flag.
 */
package unnamed

// kind 0: item content of a LazyColumn; otherwise: padded header of a WatchboxGridView
class ComposeContentLambda3(
    private val first: Any?,
    private val second: Any?,
    private val onClick: () -> Unit,
    private val third: Any?,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> (p1 as LazyListScope).invoke()

        else -> (p1 as WatchboxGridScope).invoke()
    }

    fun WatchboxGridScope.invoke(): Unit {
            val params = (first as WatchboxSuccessState)
            // Nothing is rendered when the loaded data hides its content; otherwise the content
            // gets 16 of top padding.
            if (params.data.showContent) {
                renderPaddedContent(
                    insets = paddingValues(top = 16f),
                    content = ComposableContentLambda(
                        -1500552505,
                        WatchboxItemContentLambda(
                            (second as WatchboxRootViewState),
                            params,
                            onClick,
                            (third as () -> Unit)
                        ),
                        true
                    )
                )
            }
        }

    fun LazyListScope.invoke(): Unit {
            item(
                content = ComposableContentLambda(
                    -833361341,
                    ListItemContentLambda(
                        (first as String),
                        (second as String),
                        onClick,
                        (third as String)
                    ),
                    true
                )
            )
        }
}
