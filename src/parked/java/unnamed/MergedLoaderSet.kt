/*
 * Presents several DualFlowProviders as one, joining each of their four flows across all sources
 * with its own combining flow type.
 */
package unnamed

class MergedLoaderSet(val sources: Array<out DualFlowProvider>) : DualFlowProvider {
    override val stateFlowProvider = StateFlowSource(PlusLatestFlow(sources.map { it.stateFlowProvider }.toTypedArray()))
    override val eventLinkStreamProvider = EventStream(MergedFlow(sources.map { it.eventLinkStreamProvider }.toTypedArray()))
    override val loadingSignalProvider = StateFlowSource(CombinedFlow(sources.map { it.loadingSignalProvider }.toTypedArray()))
    override val actionFlowProvider = EventStream(CombinedLatestFlow(sources.map { it.actionFlowProvider }.toTypedArray()))

    /**
     * Prints as innermostOf(...) with each source's toString, comma-separated by joinToString
     * defaults.
     */
    override fun toString(): String =
        sources.joinToString(prefix = "innermostOf(", postfix = ")")
}
