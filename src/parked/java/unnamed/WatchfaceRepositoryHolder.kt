/*
 * Holds one WatchfaceRepository2 reference and has no behavior of its own.
 */
package unnamed

class WatchfaceRepositoryHolder(val watchfaceRepository: WatchfaceRepository2)
