/*
 * Keeps a lock-free counter in an AtomicLong where Long.MAX_VALUE is a sticky unbounded value.
 * getAndAddCapped raises it and produced lowers it, and each retries compareAndSet until no other
 * thread changed the value in between. appendInlined grows a slot that holds either one item or an
 * ArrayList of items.
 */
package unnamed

import java.util.ArrayList
import java.util.concurrent.atomic.AtomicLong

object BackpressureUtils {
    @JvmStatic
    fun getAndAddCapped(al: AtomicLong, l: Long): Long {
        var cur: Long
        do {
            cur = al.get()
            if (cur == Long.MAX_VALUE) {
                return Long.MAX_VALUE
            }
        } while (!al.compareAndSet(cur, BackpressureUtils.addCapped(cur, l)))
        return cur
    }

    @JvmStatic
    fun addCapped(l: Long, l2: Long): Long {
        val l3 = l + l2
        // A sum past the Long range wraps to a negative number and is clamped here, so
        // Long.MAX_VALUE - 1 plus 5 gives Long.MAX_VALUE.
        return if (l3 < 0L) Long.MAX_VALUE else l3
    }

    @JvmStatic
    fun appendInlined(obj: Any?, obj2: Any?): Any? {
        return if (obj == null) {
            obj2
        } else if (obj is ArrayList<*>) {
            @Suppress("UNCHECKED_CAST")
            (obj as ArrayList<Any?>).add(obj2)
            obj
        } else {
            arrayListOf<Any?>(obj).apply { add(obj2) }
        }
    }

    @JvmStatic
    fun produced(al: AtomicLong, l: Long) {
        var cur: Long
        var upd: Long
        do {
            cur = al.get()
            if (cur == Long.MAX_VALUE) {
                return
            }

            upd = cur - l
            // Producing 5 against 3 gives -2, which is reported and then stored as 0.
            if (upd < 0L) {
                ErrorPlugins.onError(IllegalStateException(StringConcat.prefixed(upd, "More produced than requested: ")))
                upd = 0L
            }
        } while (!al.compareAndSet(cur, upd))
    }
}
