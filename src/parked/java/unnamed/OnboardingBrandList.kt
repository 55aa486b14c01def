/*
 * Supplies the row composable for a lazy list of brands. Each row shows its brand's onboarding
 * logo as a clickable option described by the brand name, followed by an 8 dp spacer.
 */
package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

class OnboardingBrandList(
  private val brands: ArrayList<Brand>,
  private val onBrandSelected: (Brand) -> Unit
) {
  /**
   * Only index 0 carries the test tag, and tapping any row passes that Brand to onBrandSelected.
   * The list must never ask for an index at or beyond brands.size, or the lookup throws.
   */
  val itemContent: @Composable LazyItemScope.(index: Int) -> Unit = { index ->
      val brand = brands[index]
      val primaryModifier = Modifier.testTag(
          tag = "onboarding_brand_selection_primary_option"
      )
      val modifier = if (index == 0) primaryModifier else Modifier
      BrandSelectionOption(
          image = brand.onboardingBrandLogo.drawableRes,
          modifier = modifier,
          contentDescription = brand.brandName,
          onClick = {
          onBrandSelected.invoke(
            brand
          )
        },
      )
      Spacer(modifier = Modifier.height(8.dp))
  }
}
