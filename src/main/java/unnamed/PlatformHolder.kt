/*
 * Pairs a ChartQuery platform with its ImageResource in an open holder that subclasses can extend.
 */
package unnamed

open class PlatformHolder(
    val platform: ChartQuery,
    val platformImage: ImageResource
)
