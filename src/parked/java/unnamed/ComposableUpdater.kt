/*
 * Holds one call's arguments so the call can be replayed: invoking it with a composer passes them
 * all to ComposeRunner.run.
 */
package unnamed

class ComposableUpdater constructor(
    @JvmField val state: StateOwner<Any>,
    @JvmField val predicate: Function1<Any, Boolean>,
    @JvmField val config: Modifier2,
    @JvmField val presenter: ScopeBase,
    @JvmField val host: LayoutHost,
    @JvmField val equalityCheck: Function2<SlotValue, SlotValue, Boolean>,
    @JvmField val contentKey: cY,
    @JvmField val changed: Int
) : Function2<uZ, Int, Unit> {
    override operator fun invoke(composer: uZ, int: Int) {
        // Sets the lowest bit of the stored flags before updateChangedFlags; the int argument goes
        // unused.
        val changed: Int = BitMaskUtil.updateChangedFlags(this.changed or 1)
        ComposeRunner.run(
            state,
            predicate,
            config,
            presenter,
            host,
            equalityCheck,
            contentKey,
            composer,
            changed
        )
    }
}
