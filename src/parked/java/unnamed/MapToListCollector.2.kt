package unnamed

import app.cash.sqldelight.Query
import kotlinx.coroutines.CoroutineScope

// Executes the query and awaits its result.
class MapToListCollector(private val query: Query<Any>) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // Suspends until the mapped query result is available; the value is returned untyped.
        return query.execute(CursorListMapper(query)).await()
    }
}
