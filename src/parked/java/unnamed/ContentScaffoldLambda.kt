/*
 * Builds a Scaffold whose top bar is confirm dialog content wired to onAction. Its body is legacy
 * toolbar content built from the fragment and both state holders, and each slot is wrapped by
 * ComposableLambdaFactory under its own fixed key.
 */
package unnamed

import androidx.compose.runtime.Composable

public class ContentScaffoldLambda(
    public val onAction: () -> Unit,
    public val state: LooksDetailFragment,
    public val content: StateHolder<*>,
    public val visible: StateHolder<Boolean>
) {
    @Composable
    public fun invoke() {
        Scaffold(
            topBar = ComposableLambdaFactory.create(
                -2042165984,
                ConfirmDialogContent(onAction = onAction)
            ),
            content = ComposableLambdaFactory.create(
                2129252169,
                LegacyToolbarContent(state, content, visible)
            )
        )
    }
}
