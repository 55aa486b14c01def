package unnamed

class SyncHistoryViewModel(
    private val getSyncHistoryUseCase: WatchfacePlatformFetcher,
    private val stringResolver: StringResolver,
    private val getConnectedDeviceListingUseCase: GetConnectedDeviceListingUseCase,
    trackEventUseCase: TrackEventUseCase,
) : BaseViewModel() {

    private val channel: EventFlow = EventFlowFactory.create(0, 6, null)
    /**
     * The fetch is held through DeferredValues, built from a SyncHistoryFactory that refers back
     * to this view model.
     */
    private val watchfaceFetch: DeferredValue = DeferredValues.create(
        SyncHistoryFactory(this, 1)
    )

    override fun onCleared() {
    }
}
