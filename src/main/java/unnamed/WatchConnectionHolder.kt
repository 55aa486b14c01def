/*
 * Holds a WatchConnectionRepository as a public read-only property, nothing more.
 */
package unnamed

class WatchConnectionHolder(
    val watchConnectionRepository: WatchConnectionRepository,
)
