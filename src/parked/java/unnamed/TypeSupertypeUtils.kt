/*
 * Two checks over the context i.c. hasSupertypeMatching returns true at once when the start type
 * passes the test. Otherwise it walks supertypes through g, and each walk step stops at the first
 * supertype that passes. matchesCustomPolicy is a chain of early answers ending in c.c0.
 */
package unnamed

object TypeSupertypeUtils {
    @JvmStatic
    fun hasSupertypeMatching(i: bI3, type: Tc3, supertypesPolicy: bI3.c): Boolean {
        val c = i.c
        return if ((c.S(type) && !c.B(type)) || c.n(type)) {
            true
        } else {
            // i.b() runs before g and h are read and asserted non-null; both the true and false
            // returns below call i.a().
            i.b()
            val g = i.g!!
            val h = i.h!!
            g.push(type)
            while (!g.isEmpty()) {
                // The walk throws once h.b exceeds 1,000.
                if (h.b > 1_000) {
                    throw IllegalStateException(
                        "Too many supertypes for type: $type. Supertypes = ${h.joinToString()}".toString()
                    )
                }
                val tc = g.pop()
                // Only types newly added to h are expanded, so a type reached twice is walked
                // once.
                if (h.add(tc)) {
                    // A type for which c.B holds is never expanded, whatever policy was passed.
                    val policyToNeedApply = if (c.B(tc)) bI3.c.None.a else supertypesPolicy
                    // The "none" policy means the supertypes of this type are not walked.
                    val policy = if (policyToNeedApply == bI3.c.None.a) null else policyToNeedApply
                    if (policy == null) continue

                    for (mc in c.V(c.u(tc))) {
                        val tc2 = policy.a(i, mc)
                        // A supertype that passes the same test as the start type ends the walk
                        // with true; any other is queued.
                        if ((!c.S(tc2) || c.B(tc2)) && !c.n(tc2)) {
                            g.add(tc2)
                        } else {
                            i.a()
                            return true
                        }
                    }
                }
            }
            i.a()
            false
        }
    }

    @JvmStatic
    fun matchesCustomPolicy(i: bI3, tc: Tc3, i1: fI3): Boolean {
        val c = i.c
        return if (c.v(tc)) {
            true
        } else if (c.B(tc)) {
            false
        } else if (i.b && c.X(tc)) {
            true
        } else {
            c.c0(c.u(tc), i1)
        }
    }
}
