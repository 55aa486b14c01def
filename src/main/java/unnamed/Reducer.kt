/*
 * Accepts Records one by one; resolveConflict returns null unless overridden.
 */
package unnamed

interface Reducer {
    fun accept(record: Record)

    fun resolveConflict(previous: Record, current: Record, applied: Record): Record? = null

    fun current(): Record
}
