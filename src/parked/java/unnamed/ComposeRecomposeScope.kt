package unnamed

/**
 * Recompose scope that reports invalidation and release to its [owner].
 *
 * @param owner notified when this scope is invalidated or released.
 */
class ComposeRecomposeScope(var owner: RecomposeScopeOwner?) :
    Invalidatable {

    var flags: Int = 0
    var composition: SlotAnchor? = null
    var recomposeBlock: ((Composer, Int) -> Unit)? = null

    var pendingCount: Int = 0

    var pendingStates: ObjectIntHashTable<Any>? = null

    var observedStates: SwissTableMap<DerivedState<*>, Any>? = null

    /**
     * Needs both an owner and a valid composition, so a released scope always reports false.
     */
    fun isInvalidated(): Boolean = owner != null && composition?.isValid() == true

    override fun invalidate() {
        owner?.invalidate(this, null)
    }

    /**
     * Returns IGNORED once released, because owner is null from then on.
     */
    fun getRecomposeOwner(states: Any?): InvalidationResult {
        val composition = owner
        return composition?.invalidate(this, states)
            ?: InvalidationResult.IGNORED

    }

    /**
     * Notifies the owner that this scope was released and clears the owner, the tracked states
     * and the block.
     */
    fun release() {
        // The owner is notified before it is cleared, so calling release again notifies no one.
        owner?.onScopeReleased()
        owner = null
        pendingStates = null
        observedStates = null
        recomposeBlock = null
    }

    fun setForced(force: Boolean) {
        // Sets or clears only the 0x20 bit and keeps every other flag bit.
        flags = if (force) (flags or 0x20) else (flags and 0x20.inv())
    }

    companion object {
        /**
         * Returns true if the current value of [state] is not equivalent to the value recorded
         * for it in [recorded].
         */
        @JvmStatic
        fun hasDerivedStateChanged(state: DerivedState<*>, recorded: SwissTableMap<DerivedState<*>, Any>): Boolean {
            @Suppress("UNCHECKED_CAST")
            state as DerivedState<Any?>
            // When the state has no policy, ensureLoaded runs before the default policy is used.
            var policy: EquivalencePolicy? = state.a()
            if (policy == null) {
                EquivalencePolicies.ensureLoaded()
                policy = DefaultEquivalencePolicy.instance
            }
            return !policy.equivalent(state.y().f, recorded.get(state))
        }
    }

    object ScopeAdoptor {
        /**
         * Points every [ComposeRecomposeScope] stored as the first slot of the groups of the
         * given anchors at [composition].
         */
        @JvmStatic
        fun SlotTableWriter.adoptScopes(list: List<SlotAnchor>, composition: RecomposeScopeOwner) {
            if (list.isNotEmpty()) {
                for (i in 0 until list.size) {
                    // The start of the next group bounds this group's slots, so an empty group
                    // reads no slot.
                    val index = indexOf(list[i])
                    val address = groupAddress(index)
                    val slotIndex = slotStart(groups, address)
                    // Only a ComposeRecomposeScope found in that first slot is re-pointed; any
                    // other value is left alone.
                    val maybeScope: Any? = if (slotIndex < slotEnd(groups, groupAddress(index + 1))) {
                        slots[slotAddress(slotIndex)]
                    } else {
                        Composer.a.a
                    }
                    (maybeScope as? ComposeRecomposeScope)?.owner = composition
                }
            }
        }
    }
}
