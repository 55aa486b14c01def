/*
 * Body of a suspending lambda that reads the store's current state for a collector, sends it to
 * dataStore.h unless it is Ta0, then collects dataStore.f through a PP0 combining a WM2 flag, an
 * Ed3 wrapping the collector, and a DownstreamStateFilter built from that state. label runs a
 * two-step machine: 0 does setup and may suspend, 1 resumes, and any other value throws.
 */
package unnamed

@Jc0(
    c = "androidx.datastore.core.SingleProcessDataStore\$data\$1",
    f = "SingleProcessDataStore.kt",
    l = [117],
    m = "invokeSuspend"
)
class SingleProcessDataStoreData(
    @JvmField val singlePocessDS: zd3<Any>,
    completion: o50<in SingleProcessDataStoreData>?
) : lq3(2, completion as o50<Any?>?), Function2<Any?, Any?, Any?> {

    @JvmField
    var label: Int = 0

    @JvmField
    var collector: Any? = null

    override fun create(value: Any?, completion: o50<*>): o50<Unit> {
        val data = SingleProcessDataStoreData(singlePocessDS, completion as o50<in SingleProcessDataStoreData>)
        data.collector = value
        return data as o50<Unit>
    }

    override fun invoke(collector: Any?, completion: Any?): Any? {
        return (create(collector as uP0, completion as o50<*>) as SingleProcessDataStoreData).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any): Any? {
        val suspended = R60.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                vT2.b(result)
                val collector = this.collector as uP0
                val dataStore = this.singlePocessDS
                // Read before the filter is built, so later states are compared by identity with
                // this one.
                val oldVal = dataStore.f.value as qj3<Any>

                if (oldVal !is Ta0) {
                    dataStore.h.a(zd3.a.a_2<Any>(oldVal))
                }

                val predicate = DownstreamStateFilter(oldVal, null)
                // label is set before the possible suspension so that resuming takes branch 1.
                label = 1
                // An EA3 collector throws its stored a instead of collecting.
                if (collector is EA3) {
                    throw collector.a
                }
                val ed = Ed3(collector)
                val consumeFlag = WM2()
                val pp = PP0(consumeFlag, ed, predicate)
                // A suspension returns the marker at once; otherwise the method falls through to
                // return Unit.
                if (dataStore.f.b(pp, this) == suspended) {
                    return suspended
                }
            }
            1 -> vT2.b(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
