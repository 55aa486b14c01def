/*
 * Orders comments by parsed timestamp, latest first, because b is compared before a.
 */
package unnamed

import java.util.Comparator

class ChildCommentComparator<T : Comment> : Comparator<T> {

    override fun compare(a: T, b: T): Int {
        return compareValues(Timestamp.parse(b.timestamp), Timestamp.parse(a.timestamp))
    }
}
