/*
 * Three load statuses: loading, done or error, each a single object.
 */
package unnamed

sealed class LoadState {
    data object Loading : LoadState()

    data object Done : LoadState()

    data object Error : LoadState()
}
