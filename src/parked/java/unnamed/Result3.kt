/*
 * Load outcome with three cases: products plus a has-more flag, loading, or a failure message.
 */
package unnamed

sealed class Result3 {
    data class Success(
        val watchfaceProducts: List<TargetProduct>,
        val hasMoreWatchfaces: Boolean
    ) : Result3()
    
    object Loading : Result3()
    
    data class Failure(
        val message: String
    ) : Result3()
}
