/*
 * Suspends while it fetches the collection with the stored id from the injector's repository, then
 * returns that collection's payload.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

internal class CollectionByIdCoroutine(private val injector: ServiceLocator2, private val collectionId: String) {
    suspend fun run(scope: CoroutineScope?): Any? {
        val repository: CollectionsRepo = injector.repository.getValue()
        val collection = repository.getCollection(collectionId)
        val result = collection.payload()
        return result
    }

}
