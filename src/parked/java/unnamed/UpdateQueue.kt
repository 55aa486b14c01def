/*
 * Holds UpdateEntry items, runs every entry on each update pass, and drops entries whose counter
 * reached zero when removeFinished is called.
 */
package unnamed

open class UpdateQueue {
    /**
     * The backing array starts with 16 slots, and only the first size slots count as live entries.
     */
    val entries: ObjectArrayHolder<UpdateEntry> = ObjectArrayHolder<UpdateEntry>(arrayOfNulls<UpdateEntry>(16))

    val queuePool = QueuePool<UpdateQueue>(10)

    /**
     * Runs [UpdateEntry.update] on every queued entry.
     *
     * @return `true` if any entry reported an update, `false` otherwise.
     */
    open fun update(placementContext: PlacementScope<PlacementTarget>, rendererContext: RendererContext, attachCallback: AttachCallback, isLoadingRunning: Boolean): Boolean {
        val elements: Array<Any?> = this.entries.elements
        val total: Int = this.entries.size
        var updated = false
        // There is no short-circuit: every entry is updated even after one reported true, and the
        // result is the logical OR of all reports.
        for (i in 0 until total) {
            val entry = elements[i] as UpdateEntry
            val isUpdated = entry.update(placementContext, rendererContext, attachCallback, isLoadingRunning)
            if (updated || isUpdated) {
                updated = true
            }
        }
        return updated
    }

    /**
     * Removes the entries whose counter has reached zero.
     */
    open fun removeFinished(attachCallback: AttachCallback) {
        // Iterating from the end keeps the indices of unvisited entries valid when removeAt shifts
        // later elements left.
        for (i in (this.entries.size - 1) downTo 0) {
            val counter = (this.entries.elements[i] as UpdateEntry).counter
            if (counter.count == 0) {
                this.entries.removeAt(i)
            }
        }
    }
}
