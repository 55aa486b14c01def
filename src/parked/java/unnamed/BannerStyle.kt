package unnamed

/**
 * Every field defaults to null, so a style can be built with only some values set.
 */
@LifecycleMarker
class BannerStyle(
    /**
     * Image to show.
     */
    val image: String? = null,

    /**
     * The color of the title text.
     */
    val titleTextColor: String? = null,

    /**
     * The color of the body text.
     */
    val bodyTextColor: String? = null
)
