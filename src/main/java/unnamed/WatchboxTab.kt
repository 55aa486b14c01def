package unnamed

/** The pages of the my-faces screen, in the order of their tabs. */
enum class WatchboxTab {
    Favorites,
    Recents,
    Purchases,
    Designs,
}

/** The tab at [index] (the "starting tab index" that the screen is opened with), or null without one. */
fun tabForIndex(index: Int?): WatchboxTab? = index?.let { WatchboxTab.entries.getOrNull(it) }
