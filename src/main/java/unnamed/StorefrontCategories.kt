/*
 * Holds one shared ItemIndex per storefront category, each built from its own raw JSON resource.
 */
package unnamed

object StorefrontCategories {
    val FACER_ORIGINALS = ItemIndex(R.raw.storefront_facer_originals_json)
    val SPORTS = ItemIndex(R.raw.storefront_sports_json)
    val WATCH_BRANDS = ItemIndex(R.raw.storefront_watch_brands_json)
    val HEALTH_FITNESS = ItemIndex(R.raw.storefront_health_fitness_json)
    val TV_MOVIE_GAMING = ItemIndex(R.raw.storefront_tv_movie_gaming_json)
}
