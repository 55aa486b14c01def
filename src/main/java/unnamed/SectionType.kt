package unnamed

/**
 * How a featured-store section is laid out: a hero carousel at the top, a list row below, or the
 * banner ad placed among the list rows. analyticsValue is its "section_type" in analytics.
 */
enum class SectionType(val analyticsValue: String) {
    HERO("hero"),
    LIST("list"),
    BANNER_AD("banner_ad"),
}
