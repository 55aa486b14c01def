/*
 * Picks the composable for one lazy-list item from the onboarding state and passes each branch
 * only the callbacks it uses.
 */
package unnamed

import androidx.camera.core.e
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun LazyItemScope.OnboardingItemContent(
    state: OnboardingState,
    showDetails: Boolean,
    onItemClick: (e, CameraFrameInfo) -> Unit,
    onError: (String) -> Unit,
    onRetry: () -> Unit,
    onAction: () -> Unit
) {
    when (state) {
        is OnboardingState.Content -> {
            // showDetails is read only for Content; every other state ignores it.
            if (showDetails) {
                // remember keyed on each callback rebuilds the wrapping lambda only when that
                // callback changes, so the same lambda instance is passed on recompositions where
                // the callback stays the same.
                ContentWithDetails(
                    onItemClick = remember(onItemClick) {
                        { image: e, info: CameraFrameInfo -> onItemClick(image, info) }
                    },
                    onError = remember(onError) {
                        { message: String -> onError(message) }
                    }
                )
            } else {
                ContentPlaceholder()
            }
        }
        is OnboardingState.Empty -> EmptyContent()
        is OnboardingState.Error -> ErrorContent(onRetry = onRetry)
        is OnboardingState.Action -> ActionContent(
            state = state,
            onAction = onAction
        )
    }
}
