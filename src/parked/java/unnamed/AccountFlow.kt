/*
 * Exposes a job-state StateFlow as a flow of each state's last result by wrapping every downstream
 * collector in an AccountMapCollector.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

public class AccountFlow : Flow<AiCreation?> {
    private val source: StateFlow<JobState>

    constructor(source: StateFlow<JobState>) {
        this.source = source
    }

    override suspend fun collect(collector: FlowCollector<AiCreation?>) {
        source.collect(AccountMapCollector(collector))
    }
}
