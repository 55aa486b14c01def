package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combineTransform

/**
 * Combines four flows and emits the result of [combineFunction] for each set of their latest values.
 */
class FlowCombineCollector<T1, T2, T3, T4, R>(
    private val flows: Array<Flow<Any?>>,
    private val combineFunction: suspend (T1, T2, T3, T4) -> R
) : Flow<R> {

    /**
     * The casts are unchecked, so flows must hold at least four entries whose values match T1 to
     * T4 in order.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<R>) {
        // combineTransform emits nothing until every flow has produced a value, then re-emits
        // whenever any flow changes.
        combineTransform(*flows) { args: Array<Any?> ->
            emit(
                combineFunction(
                    args[0] as T1,
                    args[1] as T2,
                    args[2] as T3,
                    args[3] as T4
                )
            )
        }.collect(collector)
    }
}
