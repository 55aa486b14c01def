/*
 * Forwards calls to V23. a uses a count of 1. b stores j in a.j and uses a.b only when it is
 * non-null and a.a.d() or a.a.c() is true.
 */
package unnamed

class S23(@JvmField val a: V23) : Hb2 {
    override fun a(l: Long) = a.c(a.k, l, 1)
    override fun b(j: Int, l: Long): Long {
        a.j = j
        val averageTimePerRecord = a.b
        return if (averageTimePerRecord == null || !(a.a.d() || a.a.c())) {
            a.c(a.k, l, j)
        } else averageTimePerRecord.c(l, a.j, a.m)
    }

}
