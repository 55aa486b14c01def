/*
 * Orders Charset values by passing their CharsetNames.normalize results to lW.a; a non-Charset
 * argument fails the cast with ClassCastException.
 */
package unnamed

import java.nio.charset.Charset
import java.util.Comparator

class CharsetComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int =
        lW.a(CharsetNames.normalize(o1 as Charset), CharsetNames.normalize(o2 as Charset))
}
