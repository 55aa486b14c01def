/*
 * Tracks the watch connection. A reset clears the stored device details and marks the connection
 * as resetting, while a received pong stores the reported details and sets a connected state. The
 * state flow is passed through with a debug log on each change, and app info requests are sent on
 * the injected dispatcher. Device details live in one key-value store, except the watch app
 * version, which lives in the version data source's own store.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

class WatchConnectionDataSourceImpl(
    private val watchMessagingDataSource: LookupSource,
    private val watchConnectionStateDataSource: WatchConnectionStateDataSource,
    private val keyValueStore: KeyValueStore3,
    private val watchAppVersionDataSource: WatchAppVersionDataSource,
    private val dispatcher: ContinuationDispatcher,
    private val logger: Logger4
) : StreamController {

    override suspend fun resetWatchConnection() {
        // The message is logged only when the configured minimum severity allows Debug.
        if (logger.config.minSeverity <= LogSeverity.Debug) {
            logger.log(LogSeverity.Debug, logger.tag, "Watch Connection: Being reset", null)
        }
        // The resetting state is set before any stored detail is cleared.
        watchConnectionStateDataSource.setState(WatchConnectionState.ResettingState)
        keyValueStore.remove("detected_watch_model_id")
        keyValueStore.remove("detected_watch_model_type")
        keyValueStore.remove("detected_watch_os_type")
        keyValueStore.remove("detected_watch_os_version")
        // The app version lives in the version data source's store, so it is removed there.
        watchAppVersionDataSource.keyValueStore.remove("detected_watch_app_version")
        keyValueStore.remove("detected_watch_os_sdk_int_kmm")
        // Records that no device has connected since the reset.
        keyValueStore.putBoolean("didConnectToDeviceKey", false)
    }

    override fun flowConnectionState(): Flow<WatchConnectionState> =
        watchConnectionStateDataSource.stateFlow
            .onEach {
                if (logger.config.minSeverity <= LogSeverity.Debug) {
                    logger.log(
                        LogSeverity.Debug,
                        logger.tag,
                        "Watch VConnection: Connection state changed to $it.",
                        null
                    )
                }
            }

    /**
     * The send runs on the injected dispatcher, and its result is returned to the caller.
     */
    override suspend fun process(request: ReportAppInfoRequest) =
        withContext(dispatcher) {
            watchMessagingDataSource.send(request)
        }

    override suspend fun submitRequest(request: WatchCommand.PongEvent) {
        storePongData(request)
    }

    private suspend fun storePongData(pongEvent2: WatchCommand.PongEvent) {
        if (logger.config.minSeverity <= LogSeverity.Debug) {
            logger.log(
                LogSeverity.Debug,
                logger.tag,
                "Watch Connection: Received Pong, connection established.",
                null
            )
        }
        val pongEvent = pongEvent2.data

        val modelType = pongEvent.modelType

        // A null or empty model type gives Unknown device info.
        val watchDeviceInfo = if (!modelType.isNullOrEmpty()) {
            WatchDeviceInfo.Known(modelType)
        } else {
            WatchDeviceInfo.Unknown
        }

        // The pong's selected flag picks the Selected or Standard connected state, and both carry
        // the same device info.
        val state = if (pongEvent.selected) {
            WatchConnectionState.ConnectedState.Selected(
                deviceInfo = watchDeviceInfo
            )
        } else {
            WatchConnectionState.ConnectedState.Standard(
                deviceInfo = watchDeviceInfo
            )
        }
        if (logger.config.minSeverity <= LogSeverity.Debug) {
            logger.log(LogSeverity.Debug, logger.tag, "Watch Connection: Storing pong data.", null)
        }
        if (logger.config.minSeverity <= LogSeverity.Debug) {
            logger.log(LogSeverity.Debug, logger.tag, "Watch Connection: $pongEvent", null)
        }
        keyValueStore.putBoolean("detected_watch_app_before", true)

        // Only fields present in the pong are written; a null field leaves any earlier stored
        // value in place.
        pongEvent.modelId?.let { keyValueStore.putString("detected_watch_model_id", it) }
        pongEvent.modelType?.let { keyValueStore.putString("detected_watch_model_type", it) }
        pongEvent.osType?.let { keyValueStore.putString("detected_watch_os_type", it) }
        pongEvent.osVersion?.let { keyValueStore.putString("detected_watch_os_version", it) }
        pongEvent.appVersion?.let {
            watchAppVersionDataSource.keyValueStore.putString("detected_watch_app_version", it)
        }
        // The SDK level is converted to Int before it is stored.
        pongEvent.sdkInt?.let { keyValueStore.putInt(it.toInt(), "detected_watch_os_sdk_int_kmm") }
        keyValueStore.putBoolean("detected_watch_app_selected", pongEvent.selected)
        // The connected state is set last, after every reported detail has been written.
        watchConnectionStateDataSource.setState(state)
    }
}
