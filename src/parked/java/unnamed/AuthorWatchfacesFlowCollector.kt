/*
 * Runs AuthorWatchfacesFetcher.fetch for each emitted watchface, one after another.
 */
package unnamed

class AuthorWatchfacesFlowCollector(private val viewModel: WatchfaceDetailViewModel) {

    suspend fun collect() {
        viewModel.wristSelfieEvents.collect(AuthorWatchfacesFetcher(viewModel)::fetch)
    }
}
