/*
 * Transaction body that writes each comment DTO into the WatchfaceComment table, binding its
 * eleven columns through StatementBinder, and sends a change notification after every row.
 */
package unnamed

internal class InsertCommentsTransaction(
    private val comments: List<WatchfaceCommentDto>,
    private val repository: CommentRepository
) : (Holder) -> Unit {
    override fun invoke(transaction: Holder) {
        comments.forEach { comment ->
            val queries = repository.database.writer()
            // INSERT OR REPLACE overwrites a conflicting row instead of failing, so inserting the
            // same comment twice leaves one row.
            queries.driver.insert(
                1001040054,
                "INSERT OR REPLACE INTO WatchfaceComment(\n    id, watchface_id, author_json, text, created_at, updated_at, is_liked, like_count, reply_count, reply_to_id, attachment_url\n) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                11,
                StatementBinder(comment)
            )
            queries.notifyChanged(1001040054, TableKeysProvider(1))
        }
    }
}
