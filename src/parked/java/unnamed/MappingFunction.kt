/*
 * A Function1 with two modes. Kind 0 passes an OptionItem to the block and returns Unit. Any other
 * kind builds a snapshot from an id set, adds its id to the open snapshots under the registry
 * lock, and returns it.
 */
package unnamed

class MappingFunction(
    val kind: Int,
    val block: (Any?) -> Any?
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0 -> {
                val option: OptionItem = p1 as OptionItem
                block(option)
                Unit
            }

            else -> {
                val snapshot = block(p1 as InvalidIdSet) as StateSnapshot
                synchronized(SnapshotRegistry.lock) {
                    SnapshotRegistry.openSnapshots = SnapshotRegistry.openSnapshots.withId(snapshot.id())
                }
                snapshot
            }
        }
}
