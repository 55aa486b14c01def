package unnamed

import io.facer.kmm.R

/**
 * Each category is backed by a bundled raw JSON resource.
 */
object StorefrontCategories {
    val FACER_ORIGINALS = ItemIndex(resourceId = R.raw.storefront_facer_originals_json)
    val SPORTS = ItemIndex(resourceId = R.raw.storefront_sports_json)
    val WATCH_BRANDS = ItemIndex(resourceId = R.raw.storefront_watch_brands_json)
    val HEALTH_FITNESS = ItemIndex(resourceId = R.raw.storefront_health_fitness_json)
    val TV_MOVIE_GAMING = ItemIndex(resourceId = R.raw.storefront_tv_movie_gaming_json)
}
