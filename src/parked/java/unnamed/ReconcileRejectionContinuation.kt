/*
 * Holds the saved locals and resume label of reconcileRejection. invokeSuspend stores the result,
 * flags the label and calls reconcileRejection again with null arguments, 0 and this object.
 */
package unnamed

/**
 * Continuation state of [AiCreationJobSyncDataSource.reconcileRejection].
 */
@Se0(
    c = "io.facer.kmm.data.datasources.local.AiCreationJobSyncDataSource",
    f = "AiCreationJobSyncDataSource.kt",
    l = [643],
    m = "reconcileRejection"
)
class ReconcileRejectionContinuation(
    val dataSource: AiCreationJobSyncDataSource,
    completion: C80
) : C80(completion) {
    var job: CreationJob? = null
    var record: JobRecord? = null
    var index: Int = 0
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // OR with Int.MIN_VALUE sets only the sign bit: label 1 becomes -2147483647.
        this.label = label or Int.MIN_VALUE
        return dataSource.reconcileRejection(null, null, null, 0, this)
    }
}
