package unnamed

/** Counts a face sent to the watch in the user app state ("totalSyncCount"). */
class RegisterSuccessfulWatchfaceSyncUseCase(private val modifyUserAppStateUseCase: ModifyUserAppStateUseCase) {
    operator fun invoke(watchfaceId: String, platform: DevicePlatform) {
        modifyUserAppStateUseCase(ModifyUserAppStateUseCase.StateChange.CountEvent("totalSyncCount"))
    }
}
