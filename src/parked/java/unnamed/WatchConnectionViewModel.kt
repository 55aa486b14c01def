package unnamed

import co.touchlab.kermit.Logger
import co.touchlab.kermit.Severity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

class WatchConnectionViewModel(
    val getDeviceListUseCase: WatchSortingFactory,
    val modifyUserAppStateUseCase: ModifyUserAppStateUseCase,
    val establishWatchConnectionUseCase: WatchConnectionHolder,
    val flowWatchConnectionUseCase: FlowWatchConnectionUseCase,
    val saveConnectedDeviceListingUseCase: WatchDeviceSaver,
    val stringResolver: StringResolver,
    storeConnectedPushTokenUseCase: PlaceholderObject,
    val trackEventUseCase: TrackEventUseCase,
    val fetchRemoteValuesUseCase: FetchRemoteValuesUseCase,
    val getRemoteValueUseCase: GetRemoteValueUseCase,
    val updateUserStateUseCase: Settings2,
    val flowUserStateUseCase: FlowUserStateUseCase,
    val flowConnectedDeviceListingUseCase: FlowConnectedDeviceListingUseCase,
    val getConnectedDeviceListingUseCase: GetConnectedDeviceListingUseCase,
    val getUserByIdUseCase: GetUserByIdUseCase,
    val setUserPropertyUseCase: UserPropertyReporter,
    val matchNodeToDeviceUseCase: ViewModelErrors,
    val resetWatchConnectionUseCase: Factory,
    val getBrandListUseCase: GetBrandListUseCase,
    val logger: Logger
) : ViewModel() {
    val _errorMessage = MutableStateFlow("")
    val _progressData = MutableStateFlow("")
    val _errorLabel = MutableStateFlow<String?>(null)

    /**
     * uiState reads this channel through receiveAsFlow, so each state goes to only one collector
     * rather than to all of them.
     */
    val _uiState = ChannelFactory.create(0, 6, null)
    val uiState by lazy {
        _uiState.receiveAsFlow()
    }

    var lastConnectionSource: ConnectionState = ConnectionState.Idle
    var lastId: PairingState = PairingState.Initial

    var keyChainRetryCount: Int = 0

    var onboardingPremiumUpsellEnabled = false
    var disableDeeplinkDetection: Boolean = false

    var isPingPending = false

    var detectedDevice: ConnectedDevice? = null

    suspend fun setConnectedDevice(
        device: ConnectedDevice,
        reason: ChatQRAccueilPresseIntern
    ) {
        // Stored before the decision below, which reads detectedDevice.
        detectedDevice = device

        // Throws ClassCastException if the latest state is not a LoginUiState.
        val currentState = FlowValueUtils.latest(_uiState) as LoginUiState

        val deviceDetected = DeviceDetectionState.Detected(device)
        // deviceModel is null for the unknown device; actualDevice keeps the raw value for the id
        // and OS checks.
        val deviceModel = nullIfUnknown(getConnectedDeviceListingUseCase.repository.currentDevice())
        val actualDevice = getConnectedDeviceListingUseCase.repository.currentDevice()

        // the detected device replaces the stored one if none is stored, if it runs AOSP,
        // or if only the detected one has a preferred OS
        val shouldUseDetectedDevice = if (actualDevice.id != DeviceCatalog.unknownDevice.id) {
            val detected = detectedDevice
            // An AOSP detected device wins whatever OS the stored device has.
            if (detected != null && detected.os.platform == WatchPlatform.AOSP) {
                true
            } else {
                val detectedOs = detectedDevice?.os
                // Example: stored OS not preferred and detected OS preferred gives true; if both
                // are preferred it gives false.
                detectedOs != null && isPreferredOs(detectedOs) && !isPreferredOs(actualDevice.os)
            }
        } else {
            true
        }

        val newState = currentState.copy(
            connectionStatus = deviceDetected,
            connectedDevice = deviceModel,
            detectedWatchConsumer = shouldUseDetectedDevice
        )

        _uiState.send(newState)

        // Tracked only after the new state has been sent.
        trackEventUseCase(DeviceConnectedEvent(device, reason))
    }

    suspend fun setDeviceDetectionFailed(reason: String) {
        // With no state yet nothing is emitted; only a debug line is logged.
        val currentState = FlowValueUtils.latestOrNull(_uiState) as LoginUiState?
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

                _uiState.send(updatedState)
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
            GetRemoteValueUseCase.Key.BooleanKey("should_skip_notification_prompt_onboarding", 0)
        ).asBoolean()

        // When disableDeeplinkDetection is set, the second remote value is never read and the
        // result is false.
        val shouldSkipOnboarding = !disableDeeplinkDetection &&
            getRemoteValueUseCase.readValue(
                GetRemoteValueUseCase.Key.BooleanKey("onboarding_premium_upsell_enabled")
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

    fun sendEvent(event: OnboardingRoute) {
        trackEventUseCase(event)
    }

    override fun onCleared() {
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
    }
}
