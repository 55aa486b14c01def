/*
 * Reports the latest cached location's latitude under the LAT tag, or 0.0 when no location is
 * cached.
 */
package unnamed

class LatitudeTag : TagBase("LAT", TagRegistry.getRefreshRate("LAT")) {

  override fun currentValue(): Any {
    return LocationUpdatesProvider.lastLocationStore.cache.latest()?.latitude ?: 0.0
  }
}
