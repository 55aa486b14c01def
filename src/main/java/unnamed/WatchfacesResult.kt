/*
 * Models the state of a watchface load: loading, a list of watchfaces, or an error message.
 */
package unnamed

sealed class WatchfacesResult {
    object Loading : WatchfacesResult()
    data class Success(val watchfaces: List<Watchface>) : WatchfacesResult()
    data class Error(val message: String) : WatchfacesResult()
}
