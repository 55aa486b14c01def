/*
 * Deletes the given watchfaces for the logged-in user on the primary environment and returns the
 * ids the server confirms. Cancellation is rethrown, and other errors become a Failure.
 */
package unnamed

import kotlinx.coroutines.CancellationException

internal class WatchfaceDeleter(
    private val api: WatchfaceApi,
    private val users: UserStateDbDataSource,
    private val environments: StatefulSource,
) : WatchfaceDeletion {

    override suspend fun deleteWatchfaces(ids: List<String>): ApiResult<WatchboxDeletionResult> = try {
        // An empty list or a blank id throws IllegalArgumentException, which the outer catch turns
        // into a Failure.
        require(ids.isNotEmpty() && ids.all { it.isNotBlank() })

        val user = users.userState().getUser()
            ?: throw IllegalStateException("Login required")

        val environment = environments.getPrimary()
        val deleted = mutableListOf<String>()
        // For example, 250 distinct ids are sent as batches of 100, 100 and 50.
        ids.distinct().chunked(100).forEach { batch ->
            try {
                val results = api.deleteWatchfaces(environment, user.id, batch)
                // A batch counts only if its results match the sent ids exactly; 3 ids answered
                // with 2 results add nothing.
                if (results.size == batch.size && results.map { it.watchfaceId }.toSet() == batch.toSet()) {
                    deleted += results.filter { it.success }.map { it.watchfaceId }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // A failed batch is skipped; the remaining batches are still sent
            }
        }

        ApiResult.Success(WatchboxDeletionResult(deleted))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        ApiResult.Failure(FailureResult.WrappedException(e))
    }
}
