/*
 * Maps each query to one user state: a row becomes LoggedIn carrying its keys, and no row becomes
 * LoggedOut.
 */
package unnamed

import app.cash.sqldelight.Query
import kotlinx.coroutines.flow.FlowCollector

class UserStateMapCollector(
    private val collector: FlowCollector<UserState>,
) : FlowCollector<Query<Row>> {
    override suspend fun emit(value: Query<Row>) {
        // Returns null when no row matches and throws when more than one row comes back.
        val row = value.executeAsOneOrNull()
        collector.emit(row?.let {
            UserState.LoggedIn(
                hashIndex = row.hashIndex, deviceKey = row.deviceKey, senderKey = row.senderKey
            )
        } ?: run {
            UserState.LoggedOut
        })
    }
}
