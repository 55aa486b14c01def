/*
 * Wraps a cache key as a command that looks up the key's entry on every call, so it follows
 * whatever entry the key maps to at that moment; when that entry has a command, activity, applying
 * and cancelling defer to it.
 */
package unnamed

public class StateRequest(cache: StateCache, key: Any?) :
    Commands.Command {
    val cache: StateCache
    val key: Any?
    override val isActive: Boolean
        get() {
            val state = findState()
            // Having no entry, or an entry without a command, counts as active.
            return state?.command?.isActive ?: true
        }

    override fun apply(): Commands.Result {
        val state = findState()
        if (state != null) {
            // Any existing entry is released first; the commit runs even when no entry exists.
            cache.release(state, false)
        }
        return cache.commit(key)
    }

    public override fun canApply(input: ApplyContext): Boolean {
        val state = findState()
        var observer: ((Any?) -> Unit)? = null
        val command: EntryCommand? = state?.command
        // Only an inactive command is consulted; every other case answers true.
        if (command != null && !command.isActive) {
            val previous = StateSnapshot.current()
            if (previous != null) {
                observer = previous.readObserver()
            }
            val nonObservable = StateSnapshot.makeNonObservable(previous)
            // Runs the command without read observation while the owner ignores remeasuring
            val result = try {
                val owner = cache.owner
                owner.ignoringRemeasure = true
                val applied = command.canApply(input)
                owner.ignoringRemeasure = false
                applied
            } finally {
                // Restores the previous snapshot's observability and read observer even when the
                // command throws.
                StateSnapshot.restoreNonObservable(previous, nonObservable, observer)
            }
            return result
        }
        return true
    }

    fun findState(): StateCache.Entry? {
        // Looks up the key's node and then that node's entry; a missing node or mapping gives
        // null.
        val node: TreeNode? = cache.keyToNode.get(key)
        var entry: StateCache.Entry? = null
        if (node != null) {
            entry = cache.nodeToEntry.get(node)
        }
        return entry
    }

    override fun cancel() {
        val state = findState()
        if (state?.command != null) {
            cache.cancel(key)
        }
    }

    init {
        this.cache = cache
        this.key = key
    }
}
