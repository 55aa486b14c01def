/*
 * Function2 that returns the same spec for every pair of sizes: TweenSpecFactory.createSpec with
 * 0.0f, 400.0f, an IntSizeValue packing 1 into both halves, and 1.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class SizeComparator(arity: Int) : Lambda<Any>(arity), Function2<IntSizeValue, IntSizeValue, Any> {
    override fun invoke(start: IntSizeValue, end: IntSizeValue): Any {
        val target = 1L
        return TweenSpecFactory.createSpec(0.0f, 400.0f, IntSizeValue(target and 4294967295L or (target shl 32)), 1)
    }

    companion object {
        val instance = SizeComparator(2)
    }
}
