/*
 * Observer that throws IllegalStateException for any event but ON_CREATE; otherwise it passes
 * itself to source.c().c, then calls provider.b().
 */
package unnamed

class CreateOnceObserver(@JvmField val provider: JY2) : qL1 {

    override fun p(source: wL1, event: ZK1.a) {
        check(event == ZK1.a.ON_CREATE) {
            "Next event must be ON_CREATE, it was $event"
        }
        source.c().c(this)
        provider.b()
    }
}
