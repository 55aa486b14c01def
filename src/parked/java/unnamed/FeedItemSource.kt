/*
 * A Modifier element that exposes its FeedSource through getDataSource.
 */
package unnamed

interface FeedItemSource : Modifier.Element {
    fun getDataSource(): FeedSource
}
