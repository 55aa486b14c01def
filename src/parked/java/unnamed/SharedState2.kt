package unnamed

object SharedState2 {
    /** The shared [MutatorQueue] instance. */
    @JvmField
    val sharedInstance: MutatorQueue = MutatorQueue()
}
