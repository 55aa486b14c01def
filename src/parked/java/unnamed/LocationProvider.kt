/*
 * Declares a single method, getLocation, returning a LocationInfo.
 */
package unnamed

interface LocationProvider {
    fun getLocation(): LocationInfo
}
