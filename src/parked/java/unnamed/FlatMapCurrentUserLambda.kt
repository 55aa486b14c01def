/*
 * Emits the current user for an auth state. For a LikeRequest it emits everything from a
 * single-result flow over the user-by-id query, run on the repository's query context. Any other
 * state, including null, emits one null. A non-null value that is not a RepositoryScope fails the
 * cast.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

suspend fun FlowCollector<Any?>.flatMapCurrentUser(
    authState: Any?,
    repository: UserAuthenticationRepositoryImpl,
) {
    when (val state = authState as RepositoryScope?) {
        is RepositoryScope.LikeRequest -> {
            val queries = repository.userStore.database.userQueries
            val queryFlow = queries.UserByIdQuery(state.userId, QueryMapper(queries, 9)).toQueryFlow()
            SingleResultFlow(queryFlow, repository.queryContext)
        }
        else -> flowOf(null)
    }.also { emitAll(it) }
}
