/*
 * Orders top-level comment entries by their own comment's parsed timestamp, latest first, and
 * ignores their children.
 */
package unnamed

import java.util.Comparator

class CommentComparator<T : Comment> : Comparator<CommentWithChildren<T>> {

    override fun compare(a: CommentWithChildren<T>, b: CommentWithChildren<T>): Int {
        return compareValues(Timestamp.parse(b.comment.timestamp), Timestamp.parse(a.comment.timestamp))
    }
}
