package unnamed

/** A [Sequence] whose iterator is built from a suspending block. */
class FunctionSequence(function: Function2<*, *, *>) : Sequence<Any?> {
    val block: SuspendBlock = function as SuspendBlock

    /**
     * Each call to iterator launches the block again from the start.
     */
    override fun iterator() = BlockRunner.launchBlock(block as Function2<*, *, *>)
}
