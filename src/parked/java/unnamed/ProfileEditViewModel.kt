package unnamed

class ProfileEditViewModel(
    val flowCurrentUserUseCase: FlowCurrentUserUseCase,
    val editUserProfileUseCase: UserProfileUpdater,
    val stringResourceResolver: Preferences,
    val modifyUserAppStateUseCase: ModifyUserAppStateUseCase,
    logger: Logger4
) : ViewModel() {

    var localImageBytes: ByteArray? = null
    var editState: ProfileEditState? = null
    var hasChanges: Boolean = false
    /**
     * No replay and two buffered events. When full, the oldest event is dropped, so emitting never
     * suspends.
     */
    val eventFlow: MutableSharedFlow<Any> = MutableSharedFlow(0, 2, BufferOverflow.DROP_OLDEST)
    val lazyValue: Lazy<Any?> = lazy(LazyValueFactory(this, 1))

    override fun onCleared() {}
}
