/*
 * Collecting forwards to upstream and wraps each list it emits into an Emission for the given
 * collector.
 */
package unnamed

class WristSelfieInputFlow(private val upstream: DeviceListing<*>) : DeviceListing<Emission> {
    override suspend fun collect(collector: FlowCollector3<Emission>) {
        upstream.collect(WristSelfieInputCollector(collector))
    }
}
