/*
 * Fetches one user row by identifier through the local database query and wraps its toUser mapping
 * as a success.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class GetUserByIdCoroutine(
    val repository: UserRepositoryImpl,
    val userId: String,
) : suspend (CoroutineScope) -> DataResult<*, *> {

    override suspend fun invoke(scope: CoroutineScope): DataResult<*, *> {
        // A missing row raises an exception that the catch turns into FETCH_FAILED, as does any
        // other Exception from the query or the mapping.
        try {
            val queries = repository.localDataSource.database.userQueries
            val query = queries.getById(userId)
            val row = query.executeAsOneOrNull()
                ?: throw NullPointerException("ResultSet returned null for $query")
            return DataResult.Success(row.toUser())
        } catch (e: Exception) {
            return DataResult.Failure(UserRepositoryImpl.UserError.FETCH_FAILED)
        }
    }
}
