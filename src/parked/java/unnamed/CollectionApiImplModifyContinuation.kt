/*
 * Holds the suspended state of internalModifyCollection between resumptions: the request,
 * collection and flag fields carry its locals. On resume, invokeSuspend stores the result and
 * re-enters the method with null arguments, passing itself so the method reads its saved fields.
 */
package unnamed

import io.facer.kmm.data.datasources.network.CollectionApiImpl

@DebugMetadata(
    c = "io.facer.kmm.data.datasources.network.CollectionApiImpl",
    f = "CollectionApiImpl.kt",
    l = [173, 177, 177, 193],
    m = "internalModifyCollection"
)
class CollectionApiImplModifyContinuation(
    val collectionApi: CollectionApiImpl,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var saved: Any? = null
    var request: CollectionRequest? = null
    var collection: CollectionModel? = null
    var flag: Boolean = false
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        // Setting the sign bit lets internalModifyCollection tell a resumption from a fresh call.
        label = label or Int.MIN_VALUE
        return collectionApi.internalModifyCollection(null, null, null, false, this)
    }
}
