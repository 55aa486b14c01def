/*
 * Renders one brand row of a lazy list. It shows a card for the brand at the given index, followed
 * by an 8 dp spacer, and sends clicks on the card to onSelect with that brand.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

class BrandSelectionItemContent(
    private val items: ArrayList<Brand>,
    private val state: BrandList,
    private val onSelect: (Brand) -> Unit
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        val brand = items[index]
        val brandBackground = brand.onboardingBrandLogo.imageRes

        BrandOptionCard(
            brandBackgroundImage = brandBackground,
            slug = brand.slug,
            modifier = if (state.selectedBrands.isEmpty() && index == 0) {
                Modifier.testTag("onboarding_brand_selection_primary_option")
            } else {
                Modifier
            },
            onSelect = { onSelect(brand) })

        ItemSpacer(
            Modifier
                .spacerSize(8.dp)
        )
    }
}
