package unnamed

/**
 * The featured store's storefronts, in the order of its selector: For You (the server's
 * personalised store) and the themed storefronts. sourceKey names a storefront in analytics, view
 * model keys and test tags; accentColor is its own colour for the store chrome when the server
 * sends no colour of the day.
 */
enum class Storefront(val sourceKey: String, val accentColor: AccentColor) {
    FOR_YOU("for_you", AccentColor(0x2C, 0x2C, 0x2C)),
    FACER_ORIGINALS("facer_originals", AccentColor(0x5B, 0x3F, 0xD1)),
    WATCH_BRANDS("watch_brands", AccentColor(0x1E, 0x6F, 0xC8)),
    TV_MOVIE_GAMING("tv_movie_gaming", AccentColor(0xC8, 0x2E, 0x5A)),
    SPORTS("sports", AccentColor(0x1F, 0x9D, 0x55)),
    HEALTH_FITNESS("health_fitness", AccentColor(0xE0, 0x7A, 0x1F)),
}
