/*
 * Continuation that resumes CollectionApiImpl.getCollectionById: savedState, savedSource and label
 * carry the suspended call's progress, and result receives the value it is resumed with before the
 * method runs again with this continuation.
 */
package unnamed

import io.facer.kmm.data.datasources.network.CollectionApiImpl

class GetCollectionByIdContinuation(
    val collectionApi: CollectionApiImpl,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {

    var savedState: Any? = null
    var savedSource: SessionInvalidationDataSource? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        // Mark the call as a resumption before re-entering getCollectionById
        label = label or Int.MIN_VALUE
        return collectionApi.getCollectionById(null, null, this)
    }
}
