/*
 * Forwards each job state downstream as its last result, which may be null.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

public class AccountMapCollector(
    private val collector: FlowCollector<AiCreation?>,
) : FlowCollector<JobState> {
    override suspend fun emit(value: JobState) {
        collector.emit(value.getLastResult())
    }
}
