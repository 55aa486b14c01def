/*
 * Writes wrist selfie rows through wristSelfieQueries. Adding, deleting and updating the count
 * each run in a single transaction, followed by notifyQueries with a fixed identifier for that
 * operation. Syncing runs one transaction per selfie.
 */
package unnamed

class SelfieRepository(
                                 facerDatabase: FacerDatabase,
                                 logger: Logger2
) {

    @JvmField
    val database: FacerDatabase = facerDatabase

    // Selfie operations

    fun syncSelfies(selfies: List<WristSelfie>) {
        // Every selfie gets its own transaction, so if one fails, the selfies before it stay
        // written.
        selfies.forEach { selfie ->
            database.wristSelfieQueries().transaction(SyncSelfieBlock(this, selfie))
        }
    }

    fun addSelfie(userId: String, selfieId: String) {
        val queries = database.wristSelfieQueries()
        queries.transaction(AddSelfieBlock(queries, selfieId, userId))
        // The notification is sent only after the transaction block has returned.
        queries.notifyQueries(29767320, AddSelfieNotifier())
    }

    fun deleteSelfie(userId: String, selfieId: String) {
        val queries = database.wristSelfieQueries()
        queries.transaction(DeleteSelfieBlock(queries, selfieId, userId))
        queries.notifyQueries(638401759, TableNotifier(2))
    }

    fun markSelfieDone(count: Int, selfieId: String) {
        val queries = database.wristSelfieQueries()
        // The count is widened to Long for the query.
        queries.transaction(UpdateSelfieCountBlock(queries, count.toLong(), selfieId))
        queries.notifyQueries(1487908402, SelfieTableNotifier(1))
    }
}
