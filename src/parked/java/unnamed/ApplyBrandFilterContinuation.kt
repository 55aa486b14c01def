/*
 * Sets the view model's brand filter by writing it into brandFilterFlow's value.
 */
package unnamed

suspend fun OnboardingViewModel.applyBrandFilter(brandFilter: BrandFilter) {
    this.brandFilterFlow.value = brandFilter
}
