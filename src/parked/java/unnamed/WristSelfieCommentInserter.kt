/*
 * Inside a transaction, upserts each comment into WristSelfieComment with a ten-placeholder INSERT
 * OR REPLACE. After each row it notifies listeners of that statement's queries. A conflicting
 * existing row is replaced, and an empty list does nothing.
 */
package unnamed

import java.util.ArrayList

class WristSelfieCommentInserter(private val comments: ArrayList<WristSelfieComment>, private val repository: SynchronizedRepository) :
    Function1<Holder, Unit> {
    override fun invoke(transaction: Holder): Unit {
        for (comment in comments) {
            // The query object is fetched on each iteration.
            val database = repository.db.wristSelfieCommentQueries
            val binder = StatementBinder(comment, 3)
            database.driver.execute(
                -1624582869,
                "INSERT OR REPLACE INTO WristSelfieComment(\n    id, wrist_selfie_id, author_json, text, created_at, updated_at, is_liked, like_count, reply_count, reply_to_id\n" +
                    ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                10,
                binder
            );
            database.notifyQueries(-1624582869, CommentQueryNotifier());
        }
        return Unit;
    }
}
