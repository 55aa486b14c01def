package unnamed

import kotlinx.coroutines.flow.Flow

/** The selected watch, as it changes. */
class FlowConnectedDeviceListingUseCase(private val observableDeviceListingDataSource: ObservableDeviceListingDataSource) {
    operator fun invoke(): Flow<ConnectedDevice> = observableDeviceListingDataSource.listingFlow.value
}
