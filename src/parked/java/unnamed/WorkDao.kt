/*
 * Data-access contract for WorkSpec records: queries by id, tag, name, time, limit and state;
 * counts; progress entries; updates to tags, period count, output data, enqueue time and state;
 * and deletion.
 */
package unnamed

interface WorkDao {

    fun getAllWorkSpecs(): ArrayList<WorkSpec>
    fun getAllUnfinished(): ArrayList<WorkSpec>
    fun hasUnfinishedWork(): Boolean
    fun getEnqueuedWorkSpecs(): ArrayList<WorkSpec>
    fun getRunningWorkSpecs(): ArrayList<WorkSpec>
    fun getTagsForWorkSpec(id: String): ArrayList<String>

    /**
     * Returns null when no spec has the given id.
     */
    fun getWorkSpecById(id: String): WorkSpec?
    fun getWorkSpecsSince(timestamp: Long): ArrayList<WorkSpec>
    fun getWorkSpecsByTag(tag: String): ArrayList<WorkSpec>
    fun getWorkSpecsWithName(name: String): ArrayList<WorkSpec>
    fun getWorkSpecsByLimit(limit: Int): ArrayList<WorkSpec>
    fun getWorkProgress(id: String): Item2?
    fun countUnfinishedWork(): Int
    fun getWorkStateCount(name: String): Int
    fun getWorkCount(name: String): Int

    fun insertWorkProgress(progress: Item2)
    /**
     * Both updates return an Int.
     */
    fun updateWorkSpecTag(workSpec: WorkSpec, tag: String): Int
    fun updatePeriodCount(count: Long, workSpecId: String): Int
    fun setOutputData(id: String, output: androidx.work.b)
    fun setLastEnqueueTime(lastEnqueueTime: Long, workSpecId: String)
    fun resetWorkSpecState(id: String)

    fun deleteWorkSpec(id: String)

}
