package unnamed

/** Counts a face sent to the watch in the user app state ("totalSyncCount") and adds it to the sync history. */
class RegisterSuccessfulWatchfaceSyncUseCase(
    private val modifyUserAppStateUseCase: ModifyUserAppStateUseCase,
    private val registerWatchfaceSyncEventUseCase: RegisterWatchfaceSyncEventUseCase,
) {
    operator fun invoke(watchfaceId: String, platform: DevicePlatform) {
        modifyUserAppStateUseCase(ModifyUserAppStateUseCase.StateChange.CountEvent("totalSyncCount"))
        registerWatchfaceSyncEventUseCase.execute(watchfaceId)
    }
}
