package unnamed

/**
 * Configuration to be passed to initialize a fifo cache.
 *
 * @property directoryName the directory in which to store the cache data, e.g. looks_feed_videos
 * @property maxCacheSize the maximum size of the data in the cache
 */
internal data class FifoFileCacheConfig(
    val directoryName: String = "looks_feed_videos",
    val maxCacheSize: Long = 20971520,
)
