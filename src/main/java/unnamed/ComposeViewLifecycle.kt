package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.LifecycleOwner

/** Draws [content] in this view until [owner] is destroyed (not when the view is detached). */
fun ComposeView.setContentWithLifecycle(owner: LifecycleOwner, content: @Composable () -> Unit) {
    setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(owner))
    setContent(content)
}
