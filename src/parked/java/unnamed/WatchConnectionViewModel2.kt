/*
 * Starts a watch connection and reports its progress through channels. establishWatchConnection
 * launches a timer continuation and a second coroutine. That coroutine re-sends the latest request
 * state with its modal flag set, unless the state has already succeeded. A device on the RTOS_VEE
 * platform then gets true on connectionResults; any other device gets true on
 * connectionRequestsTwo, followed by a call to establishConnection. Each Channel() is a rendezvous
 * channel, so every send suspends until a consumer receives the value.
 */
package unnamed

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class WatchConnectionViewModel2(
    val establishWatchConnectionUseCase: WatchConnectionHolder2,
    val flowWatchConnectionUseCase: FlowWatchConnectionUseCase,
    val watchCommunicationReceivedUseCase: WatchCommunicationReceivedUseCase,
    val getConnectedDeviceListingUseCase: GetConnectedDeviceListingUseCase,
    val registerConnectionStatusUseCase: Tracker2,
    logger: Logger2
) : EY3() {

    // region UI State

    var establishing = false
    var observing = false

    val connectionRequests: Channel<WatchConnectionViewState> = Channel()

    /**
     * receiveAsFlow hands each value to only one collector, so several collectors split the values
     * between them.
     */
    val connectionRequestsState by lazy {
        connectionRequests.receiveAsFlow()
    }

    val connectionRequestsTwo: Channel<Boolean> = Channel()

    val connectionResults: Channel<Boolean> = Channel()

    val connectionResultsState by lazy {
        connectionResults.receiveAsFlow()
    }

    val isConnected: MutableStateFlow<Boolean> = MutableStateFlow(
        value = false
    )

    // endregion

    fun establishWatchConnection() {
        establishing = false

        b_4.launch(block = ReadyStateTimerContinuation(null, this))

        b_4.launch {
            // When this is null, the safe calls give a null modalState and nothing is re-sent.
            val reviewing = latestValue(connectionRequests) as WatchConnectionViewState?

            if (reviewing?.connectionState !is PayloadState.Completed.SucceededState) {
                val modalState = reviewing?.copyWithModal(true)
                if (modalState != null) {
                    connectionRequests.send(modalState)
                }
            }


            val isRTOS = getConnectedDeviceListingUseCase.connectedDeviceRepository.currentDevice()
                .deviceInfo.platform == ChartQuery.RTOS_VEE

            if (isRTOS) {
                connectionResults.send(true)
            } else {
                connectionRequestsTwo.send(true)
                establishWatchConnectionUseCase.watchConnectionRepository.establishConnection()
            }
        }
    }

    // region Lifecycle

    override fun h() {}

    // endregion
}
