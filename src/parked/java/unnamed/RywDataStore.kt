/*
 * Suspending store of RywData and tokens, keyed by id and queried through awaitable conditions.
 */
package unnamed

interface RywDataStore {
    suspend fun getRywDataFromAwaitableCondition(
        condition: AwaitableCondition
    ): RetryPredicate<RywValue>?

    suspend fun resolveConditionsWithID(id: String)
    suspend fun setRywData(id: String, data: RywData, token: RywValue)
}
