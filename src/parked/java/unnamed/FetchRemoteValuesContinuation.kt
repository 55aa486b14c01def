/*
 * Holds the suspended state of RemoteKeyValueRepositoryImpl.fetchAndActivateValues between
 * resumptions: the resume value, a label and a saved repository slot.
 */
package unnamed

@DebugMetadata(
    c = "io.facer.kmm.data.repositories.RemoteKeyValueRepositoryImpl",
    f = "RemoteKeyValueRepositoryImpl.kt",
    l = [32],
    m = "fetchAndActivateValues"
)
class FetchRemoteValuesContinuation(
    val repository: RemoteKeyValueRepositoryImpl,
    continuation: ContinuationImpl
) : ContinuationImpl(continuation) {
    var data: Any? = null
    var label: Int = 0

    var savedRepository: RemoteKeyValueRepositoryImpl? = null

    override fun invokeSuspend(result: Any): Any? {
        // The resume value is stored before fetchAndActivateValues is re-entered with this object
        // as its continuation.
        data = result
        // ORing with Int.MIN_VALUE sets only the sign bit and keeps the lower bits, so label 2
        // becomes Int.MIN_VALUE + 2.
        label = label or Int.MIN_VALUE
        return repository.fetchAndActivateValues(this)
    }
}
