/*
 * Suspends while the view model's connection manager establishes its connection.
 */
package unnamed

class EstablishWatchConnectionCoroutine(
    private val viewModel: WatchConnectionViewModel2,
) {

    suspend fun run() {
        viewModel.connectionManager.connection.establish()
    }
}
