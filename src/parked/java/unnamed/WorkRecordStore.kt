/*
 * Keeps one holder per work id in an insertion-ordered map, and every read and write takes a
 * single lock.
 */
package unnamed

class WorkRecordStore {

    val lock: Any = Any()

    val works =
        LinkedHashMap<WorkId, TypedIdHolder>()

    fun remove(id: WorkId): TypedIdHolder? =
        synchronized(lock) {
            works.remove(id)
        }

    operator fun contains(id: WorkId): Boolean =
        synchronized(lock) {
            works.containsKey(id)
        }

    fun getOrCreate(id: WorkId): TypedIdHolder =
        synchronized(lock) {
            // getOrPut adds a holder the first time an id is seen and returns the same holder on
            // later calls.
            works.getOrPut(id) {
                TypedIdHolder(id)
            }
        }

    fun removeByWorkSpecId(workSpecId: String): List<TypedIdHolder> =
        synchronized(lock) {
            // Matches are collected before they are removed, so the map is not changed while it is
            // being filtered; if nothing matches, the result is an empty list.
            works
                .filterKeys { it.workSpecId == workSpecId }
                .also { matches ->
                    matches.keys.forEach(works::remove)
                }
                .values
                .toList()
        }
}
