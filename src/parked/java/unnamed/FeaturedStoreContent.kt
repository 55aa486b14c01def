/*
 * Renders the hero carousel of a storefront as the content of a lazy list item. It picks an
 * optional background gradient and builds one analytics context per slide. Both are passed, with a
 * test tag keyed on the storefront's sourceKey, into FeaturedStoreHeroSection. An instance acts as
 * the item's content lambda, so invoke runs on each composition of that item.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource

class FeaturedStoreContent(
    private val section: CarouselItem.HeroCarousel,
    private val storefront: Storefront,
    private val accentColor: Color?,
    private val callbacks: StateCallbacks,
    private val analytics: AnalyticsReporter,
    private val success: StorefrontViewModel.State.Success,
    private val itemIndexes: Map<String, Int>,
    private val tileState: XO1<DiscoveryMode>,
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
        val slides = section.sections
        // Only FOR_YOU gets a background. It fades from the accent colour, or the orange resource
        // when accentColor is null, at the top to transparent at the bottom.
        val containerBackground = when (storefront) {
            Storefront.FOR_YOU -> {
                val accent = accentColor ?: colorResource(R.color.orange_500)

                Brush.verticalGradient(
                    0f to accent,
                    1f to Color.Transparent,
                )
            }

            else -> null
        }
        // absoluteIndex is the slide's position in slides, while carouselIndex is its position in
        // success.sections, or -1 if absent. totalSlides counts success.sections, not slides.
        // getValue throws if a slide's id is missing from itemIndexes.
        val analyticsContexts = slides.mapIndexed { absoluteIndex, slide ->
            StorefrontAnalytics.heroSlideContext(
                section = slide,
                storefront = storefront,
                carouselIndex = success.sections.indexOf(slide),
                slideIndex = itemIndexes.getValue(slide.getId()),
                totalSlides = success.sections.size,
                tileMode = tileState.value,
                absoluteIndex = absoluteIndex,
            )
        }

        FeaturedStoreHeroSection(
            slides = slides,
            callbacks = callbacks,
            modifier = Modifier.Companion.testTag("featured_store_hero_${storefront.sourceKey}"),
            containerBackground = containerBackground,
            analytics = analytics,
            analyticsContexts = analyticsContexts,
        )
    }
}
