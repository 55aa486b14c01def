package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.LifecycleOwner

/** Sets [content] on this view, composed until [lifecycleOwner] is destroyed. */
fun ComposeView.setLifecycleContent(lifecycleOwner: LifecycleOwner, content: @Composable () -> Unit) {
    setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(lifecycleOwner))
    setContent(content)
}
