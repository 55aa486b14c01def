/*
 * Holds the state that a suspended AiCreationJobSyncDataSource.start call keeps between
 * resumptions: the saved data source, the job, the last result and the state label. On resumption,
 * invokeSuspend records the result, flags the label and calls start again with this object, so
 * start can read these fields back.
 */
package unnamed

// Continuation state of the suspending AiCreationJobSyncDataSource.start.
@DebugMetadata(
    c = "io.facer.kmm.data.datasources.local.AiCreationJobSyncDataSource",
    f = "AiCreationJobSyncDataSource.kt",
    l = [732],
    m = "start"
)
class AiCreationJobSyncStartContinuation(
    @JvmField val dataSource: AiCreationJobSyncDataSource,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    @JvmField var savedDataSource: AiCreationJobSyncDataSource? = null
    @JvmField var job: SyncJob? = null
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        // the sign bit marks this continuation as resumed
        label = label or Int.MIN_VALUE
        // start gets this same object as its continuation, so the flagged label and the saved
        // fields reach it.
        return dataSource.start(this)
    }
}
