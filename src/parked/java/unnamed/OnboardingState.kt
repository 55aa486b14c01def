/*
 * Reads the payload of an optional composition-provided RemovalListener, recomputing only when the
 * provided instance changes. When none is provided, the result is null.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf

val LocalManagerProvider = staticCompositionLocalOf<RemovalListener?> { null }

@Composable
internal fun rememberOnboardingState(): DelayPolicy? {
    val localOnboardingProvider = LocalManagerProvider.current
    return localOnboardingProvider?.let {
        remember(it) { it.getPayload() }
    }
}
