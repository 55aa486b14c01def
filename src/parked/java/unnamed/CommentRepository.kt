/*
 * Deletes one comment row by id through the raw driver, then notifies queries registered under the
 * same identifier passed to execute.
 */
package unnamed

class CommentRepository(
    private val database: FacerDatabase
) {
    fun deleteComment(commentId: String) {
        val queries = database.watchfaceCommentQueries
        queries.driver.execute(
            1307775364,
            "DELETE FROM WatchfaceComment\nWHERE id = ?",
            1,
            SemanticsLambda(commentId, 1)
        )
        queries.notifyQueries(1307775364, CommentTableNotifier())
    }
}
