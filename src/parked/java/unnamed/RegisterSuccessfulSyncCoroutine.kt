/*
 * Suspends while the view model's use case records a successful sync of the given watchface with
 * its sync data.
 */
package unnamed

internal class RegisterSuccessfulSyncCoroutine(val viewModel: WatchfaceDetailViewModel, val watchfaceId: String, val syncData: ChartRequest) {
    suspend fun run() {
        this.viewModel.registerSuccessfulWatchfaceSyncUseCase.invoke(this.watchfaceId, this.syncData)
    }

}
