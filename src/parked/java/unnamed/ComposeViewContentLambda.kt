/*
 * Packages a view and its content slot as one callable composable, usable wherever a @Composable
 * () -> Unit is expected.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.ProvideAndroidCompositionLocals

/**
 * Provides the Android composition locals of [view] around [content].
 */
class ComposeViewContentLambda(
    val view: AndroidComposeView,
    val content: CallbacksInputConnection5,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Content is passed through unchanged, so each invocation recomposes it under the locals
        // of the same view.
        ProvideAndroidCompositionLocals(view, content)
    }
}
