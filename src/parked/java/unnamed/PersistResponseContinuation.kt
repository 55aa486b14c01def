/*
 * Continuation that keeps persistResponse's locals in these fields across its suspension points.
 * On resume, invokeSuspend stores the incoming value and sets the sign bit of result. It then
 * calls persistResponse again with null arguments and itself, so that call restores its progress
 * from these fields.
 */
package unnamed

@CoroutineDebugMetadata(
    c = "io.facer.kmm.data.datasources.local.AiCreationJobSyncDataSource",
    f = "AiCreationJobSyncDataSource.kt",
    l = [732, 461, 462, 478],
    m = "persistResponse"
)
class PersistResponseContinuation(
    @JvmField val source: AiCreationJobSyncDataSource,
    completion: ContinuationImplBase
) : ContinuationImplBase(completion) {
    @JvmField
    var cachedSource: AiCreationJobSyncDataSource? = null

    @JvmField
    var jobFlow: JobModel? = null

    @JvmField
    var jobRecord: AiCreationJobRecord? = null

    @JvmField
    var requestBody: ApiResult? = null

    @JvmField
    var responseHandle: JobState2? = null

    @JvmField
    var dataSource: Any? = null

    @JvmField
    var result: Int = 0

    override fun invokeSuspend(obj: Any): Any? {
        this.dataSource = obj
        // sign bit marks the continuation as resumed
        this.result = this.result or Int.MIN_VALUE
        return this.source.persistResponse(null, null, null, this)
    }
}
