/*
 * Sharing strategy that returns a START command from commandFor regardless of scope.
 */
package unnamed

class EagerlySharingStrategy(@JvmField val kind: Int) : SharingStrategy {
    override fun commandFor(scope: Scope): Flow2 =
        StartCommand(StartMode.START)

    override fun toString(): String {
        // Only kind 2 prints the fixed label; other kinds, including 0, use Any's default.
        return when (kind) {
            2 -> "SharingStarted.Eagerly"
            else -> super.toString()
        }
    }

    companion object {
        @JvmField
        val eagerly = EagerlySharingStrategy(0)

        @JvmField
        val policy = TransformAdapter(StartAction(), StopAction())
    }
}
