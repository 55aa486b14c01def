/*
 * Shows a detail card while detail is non-null. The card enters with an offset animation plus an
 * alignment animation, both using tween(220), has no exit transition, and hosts the selectable ad
 * content.
 */
package unnamed

import androidx.compose.runtime.Composable

class WatchfaceDetailContentLambda(
    val detail: FacerInternalAd?,
    val onSelect: (FacerInternalAd) -> Unit
) {

    @Composable
    operator fun invoke(
        visibilityScope: DetailContentScope,
    ) = with(visibilityScope) {
        DetailCard(
            transitionState = detail != null,
            enterTransition = offsetAnimation(tween(220)).plus(alignmentAnimationDefault(tween(220))),
            exitTransition = SimpleText.EmptyTransition,
        ) {
            AnimatedContentSlot(detail = detail, onSelect = onSelect).invoke()
        }
    }
}
