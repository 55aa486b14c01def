package unnamed

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.touchlab.kermit.Logger
import co.touchlab.kermit.Severity
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * The onboarding's watch detection: while monitoring, the watch is pinged over the sync path until
 * it answers; the answering watch becomes the detected device.
 */
class WatchConnectionViewModel(
    val context: Context,
    val stringResolver: StringResourceResolver,
    val trackEventUseCase: TrackEventUseCase,
    val getRemoteValueUseCase: RemoteStoreReader,
    val getConnectedDeviceListingUseCase: ConnectedDeviceProvider,
    val logger: Logger
) : ViewModel() {
    val _errorMessage = MutableStateFlow("")
    val _progressData = MutableStateFlow("")
    val _errorLabel = MutableStateFlow<String?>(null)

    /** The detection screen's state: what detection found, the stored watch, and whether the found one should replace it. */
    data class DetectionUiState(
        val connectionStatus: DeviceDetectionState,
        val connectedDevice: ConnectedDevice?,
        val detectedWatchConsumer: Boolean,
    )

    sealed class DeviceDetectionState {
        object Searching : DeviceDetectionState()
        class Detected(val device: ConnectedDevice) : DeviceDetectionState()
        class Failed(val errorMessage: String) : DeviceDetectionState()
    }

    /** A watch answered the onboarding's detection ([reason]: how it was found). */
    class DeviceConnectedEvent(val device: ConnectedDevice, val reason: String) : InteractionEvent {
        override fun label(): String = "Onboarding Watch Detected"
        override fun extras(): Map<String, String> = mapOf("device" to device.name, "reason" to reason)
    }

    /**
     * uiState reads this channel through receiveAsFlow, so each state goes to only one collector
     * rather than to all of them.
     */
    val _uiState = Channel<DetectionUiState>(Channel.BUFFERED)
    val uiState by lazy {
        _uiState.receiveAsFlow()
    }
    /** The state last sent to [_uiState]; a channel keeps no value of its own. */
    private var latestUiState: DetectionUiState? = null

    var lastConnectionSource: ConnectionState = ConnectionState.Idle

    var keyChainRetryCount: Int = 0

    var onboardingPremiumUpsellEnabled = false
    var disableDeeplinkDetection: Boolean = false

    var isPingPending = false

    var detectedDevice: ConnectedDevice? = null

    private var monitoring: Job? = null
    private var pingAnswers: Disposable? = null

    /**
     * Starts the detection once: the watch is pinged every 3 s until one answers; an answer makes
     * its model the detected device, a ping left unanswered reports the failure.
     */
    fun startMonitoring() {
        if (monitoring != null) return
        sendState(DetectionUiState(DeviceDetectionState.Searching, nullIfUnknown(getConnectedDeviceListingUseCase.connectedDeviceRepository.getWatchDevice()), false))
        pingAnswers = PingTask.status.updates.subscribe { answered ->
            isPingPending = false
            viewModelScope.launch {
                if (answered) {
                    val model = PreferenceValue<String>(context, "detected_watch_model_type").get()
                    val device = DeviceCatalog.devicesWithGeneric.firstOrNull { d -> d.alternateModels.any { it.equals(model, true) } }
                    setConnectedDevice(device ?: DeviceCatalog.unknownDevice, "ping")
                } else {
                    setDeviceDetectionFailed("watch_not_detected")
                }
            }
        }
        monitoring = viewModelScope.launch {
            while (detectedDevice == null) {
                isPingPending = true
                PingTask.sendPing(context)
                delay(3000)
            }
        }
    }

    private fun sendState(state: DetectionUiState) {
        latestUiState = state
        _uiState.trySend(state)
    }

    suspend fun setConnectedDevice(
        device: ConnectedDevice,
        reason: String
    ) {
        // Stored before the decision below, which reads detectedDevice.
        detectedDevice = device

        // Detection has started before anything is detected, so a state is there.
        val currentState = latestUiState!!

        val deviceDetected = DeviceDetectionState.Detected(device)
        // deviceModel is null for the unknown device; actualDevice keeps the raw value for the id
        // and OS checks.
        val deviceModel = nullIfUnknown(getConnectedDeviceListingUseCase.connectedDeviceRepository.getWatchDevice())
        val actualDevice = getConnectedDeviceListingUseCase.connectedDeviceRepository.getWatchDevice()

        // the detected device replaces the stored one if none is stored, if it runs AOSP,
        // or if only the detected one has a preferred OS
        val shouldUseDetectedDevice = if (actualDevice.id != DeviceCatalog.unknownDevice.id) {
            val detected = detectedDevice
            // An AOSP detected device wins whatever OS the stored device has.
            if (detected != null && detected.platformHolder.platform == DevicePlatform.AOSP) {
                true
            } else {
                val detectedOs = detectedDevice?.platformHolder
                // Example: stored OS not preferred and detected OS preferred gives true; if both
                // are preferred it gives false.
                detectedOs != null && isPreferredOs(detectedOs) && !isPreferredOs(actualDevice.platformHolder)
            }
        } else {
            true
        }

        val newState = currentState.copy(
            connectionStatus = deviceDetected,
            connectedDevice = deviceModel,
            detectedWatchConsumer = shouldUseDetectedDevice
        )

        sendState(newState)

        // Tracked only after the new state has been sent.
        trackEventUseCase.track(DeviceConnectedEvent(device, reason))
    }

    suspend fun setDeviceDetectionFailed(reason: String) {
        // With no state yet nothing is emitted; only a debug line is logged.
        val currentState = latestUiState
        if (currentState != null) {
            // if device detected, do not trigger error UI
            if (currentState.connectionStatus is DeviceDetectionState.Detected) {
                val severity = Severity.Error
                // Logged only when the configured minimum severity admits Error.
                if (logger.config.minSeverity <= severity) {
                    logger.log(
                        severity,
                        logger.tag,
                        null,
                        "Watch ping failed or timed out, but we already detected a device. Error ignored."
                    )
                }
            } else {
                // reason is passed through stringResolver before it is shown, and
                // detectedWatchConsumer is reset to false.
                val failedState = DeviceDetectionState.Failed(errorMessage = stringResolver.get(reason))

                val updatedState = currentState.copy(
                    connectionStatus = failedState,
                    detectedWatchConsumer = false
                )

                sendState(updatedState)
            }
        } else {
            val severity = Severity.Debug
            if (logger.config.minSeverity <= severity) {
                logger.log(
                    severity,
                    logger.tag,
                    null,
                    "Can't emit device detection failure without first having device detected state"
                )
            }
        }
    }

    /**
     * No hasDeeplink gives Scanning; with it, shouldSkipOnboarding chooses Stopped over Paused.
     */
    fun resolveOnboardingState(): ConnectionState {
        val hasDeeplink = getRemoteValueUseCase.readValue(
            RemoteStoreReader.Param.BooleanParam("should_skip_notification_prompt_onboarding")
        ).asBoolean()

        // When disableDeeplinkDetection is set, the second remote value is never read and the
        // result is false.
        val shouldSkipOnboarding = !disableDeeplinkDetection &&
            getRemoteValueUseCase.readValue(
                RemoteStoreReader.Param.BooleanParam("onboarding_premium_upsell_enabled")
            ).asBoolean()

        return if (hasDeeplink) {
            if (shouldSkipOnboarding) {
                ConnectionState.Stopped
            } else {
                ConnectionState.Paused
            }
        } else {
            ConnectionState.Scanning
        }
    }

    fun sendEvent(event: InteractionEvent) {
        trackEventUseCase.track(event)
    }

    override fun onCleared() {
        pingAnswers?.dispose()
    }

    companion object {
        /**
         * Matches by id only, so any device with the unknown catalog id maps to null.
         */
        fun nullIfUnknown(device: ConnectedDevice): ConnectedDevice? {
            return if (device.id == DeviceCatalog.unknownDevice.id) {
                null
            } else {
                device
            }
        }

        /** The platforms whose detected watch is preferred over a stored one of another platform: Wear OS (both face formats). */
        fun isPreferredOs(os: PlatformHolder): Boolean =
            os.platform == DevicePlatform.WEAR || os.platform == DevicePlatform.WEAR_WFF
    }
}
