/*
 * Computes a target value through a, then tidies the state held by b before returning that target.
 * Only when m() is nonzero but below 0.001 in magnitude is l() passed to w with a zero offset.
 */
package unnamed

import kotlin.math.abs

class Sq2(
    val a: hu3,
    val b: Qg0
) : IO0 {
    override suspend fun a(
        a1: R23.a,
        f: Float,
    ): Float {
        val targetValue =
            a.b(a1, f, Qq2(this, a1))
        with(b) {
            // Snap back to the current page when only a negligible offset is left
            if (m() != 0.0f && abs(m()) < 0.001) {
                val dashParams = l()
                // When k.a() holds, kL3.e is started with a Kq2 before the reset.
                if (k.a()) {
                    kL3.e(
                        (p.value as xq2).s,
                        null,
                        null,
                        Kq2(this, null),
                        3
                    )
                }
                w(dashParams, 0.0f, false)
            }
        }
        // The target was taken before the reset, so the snap never changes it.
        return targetValue
    }
}
