/*
 * Holds watchface suggestions grouped into a list of separate partitions.
 */
package unnamed

data class WatchfaceSuggestions(val watchfacePartitions: List<List<Watchface>>)
