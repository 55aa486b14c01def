package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class MainViewModel(
    private val setUserPropertyUseCase: UserPropertyReporter,
    private val getUserAppStateUseCase: UserAppStateHolder,
    private val getConnectedDeviceListingUseCase: ConnectedDeviceProvider,
    val fetchCurrentUserUseCase: FetchCurrentUserUseCase,
    internal val restoreBrokenTransactionsUseCase: BrokenTransactionsRestorer,
    internal val syncPurchasedInAppProductsUseCase: PurchaseTracker,
    internal val waitForActiveBillingClientUseCase: WaitForActiveBillingClientUseCase,
    internal val trackNotificationStatusUseCase: AnalyticsHandler,
    internal val updateUserSelectedDeviceUseCase: SyncUserProfileUseCase,
    private val syncFeatureFlagWithUserPropertiesUseCase: FeatureFlagHolder,
    private val migrateFromFacerLiteUseCase: FacerLiteMigration,
    val flowUserStateUseCase: FlowUserStateUseCase,
    val modifyUserAppStateUseCase: ModifyUserAppStateUseCase
) : BaseViewModel() {
    /**
     * False until the first user state arrives, and whenever the latest state is not LoggedIn.
     */
    var isSignedIn = false

    /**
     * With DROP_OLDEST, a full buffer discards its oldest pending event instead of blocking the
     * sender.
     */
    private val _eventFlow = MutableSharedFlow<Any>(replay = 0, extraBufferCapacity = 2, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val eventFlow = _eventFlow

    /** The Look whose upload just finished, until its share prompt is dismissed (PublishedLookSharingContent). */
    val publishEventFlow = MutableStateFlow<UploadState.UploadSucceeded?>(null)

    /** A finished upload that is reported in the snackbar instead of a share prompt. */
    val uploadStateFlow = MutableStateFlow<UploadState?>(null)

    /** With nothing to share to, the published Look is only reported. */
    fun onUploadSucceeded(upload: UploadState.UploadSucceeded) {
        publishEventFlow.value = null
        uploadStateFlow.value = upload
    }

    /** The watch that the user chose (the connected device listing). */
    fun connectedDevice(): ConnectedDevice = getConnectedDeviceListingUseCase.connectedDeviceRepository.getWatchDevice()

    init {
        // Collection is bound to viewModelScope, so isSignedIn stops updating once the view model
        // is cleared.
        viewModelScope.launch {
            flowUserStateUseCase()
                .collect { state ->
                    isSignedIn = state is AuthState.LoggedIn
                }
        }
    }
}
