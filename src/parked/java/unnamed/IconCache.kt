package unnamed

/**
 *  Cache for a built vector icon.
 */
object IconCache {
    @JvmField
    var vectorIcon: A81? = null
}
