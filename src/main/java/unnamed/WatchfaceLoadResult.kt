/*
 * Represents watchface loading as pending, a product list with a more-available flag, or failure.
 */
package unnamed

sealed class WatchfaceLoadResult {
    object Loading : WatchfaceLoadResult()

    data class Success(val watchfaceProducts: List<WatchfaceProduct>, val hasMoreWatchfaces: Boolean) :
        WatchfaceLoadResult()

    data class Failure(val message: String) : WatchfaceLoadResult()
}
