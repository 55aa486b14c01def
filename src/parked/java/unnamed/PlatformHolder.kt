package unnamed

/**
 * Pairs a platform query with its image; open so subclasses can extend it.
 */
internal open class PlatformHolder(
    val platform: ChartQuery,
    val platformImage: ImageResource
)
