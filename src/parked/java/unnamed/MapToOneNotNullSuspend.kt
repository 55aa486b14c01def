package unnamed

import kotlinx.coroutines.CoroutineScope

// Runs the query and awaits its single non-null row.
fun RowBindingAdapter<Any>.mapToOneNotNullSuspend(): suspend CoroutineScope.() -> Any {
    // Captures the adapter so each call of the lambda runs this query.
    val query = this
    return { query.execute(SingleRowMapper(query)).await() }
}
