/*
 * Two-argument suspend lambda that compares a received state with a fixed initial state by
 * identity. invoke builds a fresh instance holding the state as candidate and runs its body at
 * once. The result is true only when initialState is neither Ta0 nor UL0 and candidate is that
 * very same object.
 */
package unnamed

@Jc0(
    c = "androidx.datastore.core.SingleProcessDataStore\$data\$1\$1",
    f = "SingleProcessDataStore.kt",
    l = [],
    m = "invokeSuspend"
)
class DownstreamStateFilter(
    @JvmField val initialState: qj3<Any>,
    completion: o50<in DownstreamStateFilter>?
) : lq3(2, completion as o50<Any?>?), Function2<Any?, Any?, Any?> {

    @JvmField
    var candidate: Any? = null

    override fun create(value: Any?, completion: o50<*>): o50<Unit> {
        // A new instance per call keeps candidate from being shared between invocations.
        val filter = DownstreamStateFilter(initialState, completion as o50<in DownstreamStateFilter>)
        filter.candidate = value
        return filter as o50<Unit>
    }

    override fun invoke(state: Any?, completion: Any?): Any? {
        return (create(state as qj3<*>, completion as o50<*>) as DownstreamStateFilter).invokeSuspend(Unit)
    }

    // Drops states identical to the initial one unless it was final or an error
    override fun invokeSuspend(result: Any): Any? {
        // The incoming result goes through vT2.b before the comparison.
        vT2.b(result)
        val candidate = this.candidate as qj3<*>?
        val initial = initialState
        return initial !is Ta0 && initial !is UL0 && candidate === initial
    }
}
