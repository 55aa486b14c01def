/*
 * Carries one WatchfaceSyncProgressRepository as a read-only property.
 */
package unnamed

class WatchfaceSyncProgressHolder(
  val watchfaceSyncProgressRepository: WatchfaceSyncProgressRepository,
)
