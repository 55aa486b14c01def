/*
 * Composes a storefront screen as a vertical column: a selector bar on top whose highlight color
 * follows the selected storefront, and below it the caller's content for that storefront.
 * Selection changes go back to the caller through onStorefrontSelected, and the view state is only
 * read here.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource

@Composable
fun StorefrontSection(
    viewState: FeaturedStoreViewModel.AiCreationState,
    onStorefrontSelected: (Storefront) -> Unit,
    analyticsReporter: ContextDispatcher,
    modifier: Modifier = Modifier,
    storefrontContent: @Composable (Storefront) -> Unit
) {
    Column(
        modifier = modifier.fillMaxSize()
    ) {
        // FOR_YOU always uses the fixed resource color; any other storefront uses a darkened copy
        // of the color of the day, or null when the state has none.
        val selectedContainerColor = if (viewState.selectedStorefront == Storefront.FOR_YOU) {
            colorResource(R.color.tmpWordmarkColor)
        } else {
            viewState.storefrontColorOfTheDay?.let { color ->
                AccentColorUtils.darkenColor(color)
            }
        }

        StorefrontSelector(
            selectedStorefront = viewState.selectedStorefront,
            selectedColor = selectedContainerColor,
            onStorefrontSelected = onStorefrontSelected,
            analyticsReporter = analyticsReporter
        )
        // weight(1f, true) gives the content all the height the selector leaves.
        Box(
            Modifier.weight(1f, true)
        ) {
            storefrontContent(viewState.selectedStorefront)
        }
    }
}
