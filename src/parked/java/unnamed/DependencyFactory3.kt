/*
 * Factory lambda chosen by variant. Variant 0 resolves a ChannelSignal from the scope and builds a
 * SignalDispatcher with a qualifier taken from the same scope. Any other variant returns a new
 * CreateWatchfaceSyncActionUseCase. Both branches cast their arguments and throw
 * ClassCastException on other types.
 */
package unnamed

class DependencyFactory3(
    val variant: Int,
) : (Any?, Any?) -> Any? {
    override fun `invoke`(
        scope: Any?,
        `it`: Any?,
    ): Any? {
        when (variant) {
            0 -> {
                val `t` = scope as DependencyScope
                `it` as FactoryParameters
                val value = t.get(ChannelSignal::class, null, null)
                val `broadcast` = value as ChannelSignal
                val rawType = QualifierFactory.fromScope(t)
                val result = SignalDispatcher(broadcast, rawType)
                return result
            }

            else -> {
                scope as DependencyScope
                it as FactoryParameters
                val result = CreateWatchfaceSyncActionUseCase()
                return result
            }
        }
    }
}
