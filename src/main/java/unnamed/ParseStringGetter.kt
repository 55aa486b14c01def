/*
 * Function adapter that returns the ParseObject's string stored under the given key.
 */
package unnamed

import com.parse.ParseObject

object ParseStringGetter : Function2<ParseObject, String, String?> {
    override fun invoke(p1: ParseObject, p2: String): String? {
        return p1.getString(p2)
    }
}
