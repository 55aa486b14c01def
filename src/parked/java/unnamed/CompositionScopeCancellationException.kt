package unnamed

import androidx.compose.runtime.internal.PlatformOptimizedCancellationException

/**
 * Exception to be thrown when the coroutine scope leaves the composition.
 */
internal class CompositionScopeCancellationException :
    PlatformOptimizedCancellationException("The coroutine scope left the composition")
