/*
 * Turns a flow of queries into a flow of user states by mapping each query result through
 * UserStateMapCollector.
 */
package unnamed

import app.cash.sqldelight.Query
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserStateFlow(
    private val source: Flow<Query<Row>>,
) : Flow<UserState> {
    override suspend fun collect(collector: FlowCollector<UserState>) {
        source.collect(UserStateMapCollector(collector))
    }
}
