/*
 * Cancellation exception with a fixed message about leaving the composition.
 */
package unnamed

import androidx.compose.runtime.internal.PlatformOptimizedCancellationException

class LeftCompositionCancellationException : PlatformOptimizedCancellationException("rememberCoroutineScope left the composition")
