/*
 * Deletes a wrist selfie comment on the server and then mirrors the change in the local database.
 * It removes the comment row, lowers the selfie's comment count by one and notifies query
 * listeners after each statement. The local changes run only when the server call did not throw.
 * Any exception becomes a Failure wrapping CommentCreationException.
 */
package unnamed

import io.facer.kmm.data.datasources.network.WristSelfieApi

class DeleteWristSelfieCommentCoroutine(
        private val repository: WristSelfieCommentRepositoryImpl,
        private val wristSelfieCommentId: String,
        private val userId: String,
        private val wristSelfieId: String) {
    suspend operator fun invoke(): Any {
        val result = try {
            val api: WristSelfieApi = repository.api
            // deleteSelfie posts the id as commentId to the comment-delete endpoint.
            api.deleteSelfie(wristSelfieCommentId, userId)
            Outcome.Success(true)
        } catch (ex: Exception) {
            Outcome.Failure(WristSelfieCommentError.CommentCreationException(ex))
        }
        if (result is Outcome.Success) {
            val commentQueries = repository.localDataSource.database.commentQueries()
            commentQueries.driver.execute(-1317847559, "DELETE FROM WristSelfieComment\nWHERE id = ?", 1,
                    QueryArgumentBinder(wristSelfieCommentId, 1))
            commentQueries.notifyQueries(-1317847559, CommentTableNotifier(15))
            // The count update runs as its own statement through a fresh commentQueries() handle,
            // with no transaction shared with the delete.
            val countQueries = repository.localDataSource.database.commentQueries()
            countQueries.driver.execute(-980172568,
                    "UPDATE WristSelfieCount\nSET comment_count = comment_count - 1\nWHERE selfie_id = ?", 1,
                    CountArgumentBinder(wristSelfieId, 1))
            countQueries.notifyQueries(-980172568, CountTableNotifier(14))
        }
        // Returns the Outcome either way, so callers must check for Success or Failure.
        return result
    }
}
