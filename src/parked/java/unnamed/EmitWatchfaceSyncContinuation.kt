package unnamed

// Continuation state for DrawerViewModel.emitSyncEvent; the sign bit of stateBits marks a resumed call.
class EmitWatchfaceSyncContinuation(
    @JvmField val viewModel: DrawerViewModel,
    completion: C80?
) : C80(completion) {
    /**
     * Locals saved across the suspension point so emitSyncEvent can restore them when it is
     * resumed.
     */
    @JvmField
    var spilledViewModel: DrawerViewModel? = null

    @JvmField
    var spilledInt: Int = 0

    lateinit var result: Any

    @JvmField
    var stateBits: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        this.stateBits = this.stateBits or Int.MIN_VALUE
        return this.viewModel.emitSyncEvent(null, 0, this)
    }
}
