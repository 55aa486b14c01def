/*
 * Deletes every AiCreationJobState row whose user or environment differs from the ones given, then
 * notifies listeners of that table; calling the object runs both steps in that order.
 */
package unnamed

class ClearAiCreationJobs(
    val jobDbDataSource: JobDbDataSource,
    val userId: String,
    val environment: String
) : () -> Unit {
    override fun invoke() {
        val queries = jobDbDataSource.db.aiCreationJobPersistenceQueries
        // Drops every job that belongs to another user or environment
        queries.driver.execute(
            447398136,
            "DELETE FROM AiCreationJobState\nWHERE user_id != ? OR environment != ?",
            2
        ) {
            // Index 0 fills the user_id placeholder and index 1 the environment placeholder.
            bindString(0, userId)
            bindString(1, environment)
        }
        queries.notifyQueries(447398136) { emit ->
            emit("AiCreationJobState")
        }
    }
}
