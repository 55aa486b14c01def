/*
 * Returns a new two-item list of bm0.f and bm0.g applied to a.b on each call.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class fk3(private val a: hk3) :
    Lambda<List<uc3>>(0), Function0<List<uc3>> {

    override fun invoke(): List<uc3> =
        listOf(bm0.f(a.b), bm0.g(a.b))
}
