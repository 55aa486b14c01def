/*
 * Records one watchface sync. It bumps the "totalSyncCount" counter, may send face usage,
 * registers the sync event and tracks it. The steps run in order, so an exception stops the ones
 * after it.
 */
package unnamed

class WatchfaceSyncUseCase(
    val modifyUserAppStateUseCase: ModifyUserAppStateUseCase,
    val sendFaceUsageInformationUseCase: FaceUsageRecorder,
    val registerWatchfaceSyncEventUseCase: RegisterWatchfaceSyncEventUseCase,
    val trackEventUseCase: TrackEventUseCase
) {
    suspend fun syncWatchface(id: String, watchfaceType: ChartQuery) {
        modifyUserAppStateUseCase.execute(ModifyUserAppStateUseCase.StateChange.CountEvent("totalSyncCount"))

        // WEAR and TIZEN faces skip the usage report. Every other type sends it.
        when (watchfaceType) {
            ChartQuery.WEAR,
            ChartQuery.TIZEN -> {
            }
            else -> sendFaceUsageInformationUseCase.execute(id)
        }
        registerWatchfaceSyncEventUseCase.execute(id)
        trackEventUseCase.execute(WatchfaceSyncEvent(id))
    }
}
