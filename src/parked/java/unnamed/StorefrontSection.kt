package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun StorefrontSection(
    viewState: AiCreationState,
    onStorefrontSelected: (Storefront) -> Unit,
    analyticsReporter: ContextDispatcher,
    modifier: Modifier = Modifier,
    storefrontContent: @Composable (Storefront) -> Unit
) {
    Column(
        modifier = modifier.fillMaxSize()
    ) {
        // FOR_YOU always uses the wordmark color. Other storefronts use a darkened
        // storefrontColor, or null when none is set.
        val selectedContainerColor = if (viewState.storefront == Storefront.FOR_YOU) {
            Color2(ColorResources.colorFromResource(R.color.tmpWordmarkColor))
        } else {
            viewState.storefrontColor?.let { color ->
                Color2(ResourceColors.darkenColor(color))
            }
        }

        StorefrontItem(
            storefront = viewState.storefront,
            selectedContainerColor = selectedContainerColor,
            onStorefrontSelected = onStorefrontSelected,
            analyticsReporter = analyticsReporter
        )
        // weight(1f, true) makes the content fill the height left below StorefrontItem.
        Box(
            Modifier.weight(1f, true)
        ) {
            storefrontContent(viewState.storefront)
        }
    }
}
