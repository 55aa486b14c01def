/*
 * Holds two composable lambdas for an AnimatedVisibilityScope: one shows a placeholder, the other
 * draws PublishingOverlay.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

object AnimatedVisibilityComposables {
    val enterContent: @Composable() AnimatedVisibilityScope.() -> Unit = {
        showPlaceholder()
    }

    val exitContent: @Composable() AnimatedVisibilityScope.() -> Unit = {
        PublishingOverlay()
    }
}
